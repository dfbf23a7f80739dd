package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

public final class MessageListResponse extends GeneratedMessageLite<MessageListResponse, MessageListResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int ASSISTMSGS_FIELD_NUMBER = 4;
    private static final MessageListResponse DEFAULT_INSTANCE;
    public static final int EXTRAS_FIELD_NUMBER = 10;
    public static final int MSGLIST_FIELD_NUMBER = 3;
    public static final int PARAM1_FIELD_NUMBER = 6;
    public static final int PARAM2_FIELD_NUMBER = 7;
    public static final int PARAM3_FIELD_NUMBER = 8;
    public static final int PARAM4_FIELD_NUMBER = 9;
    private static volatile Parser<MessageListResponse> PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    public static final int USERLIST_FIELD_NUMBER = 5;
    private int act_;
    private long param1_;
    private Response2 resp_;
    private Internal.ProtobufList<Message> msglist_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<ActivityRecord> assistmsgs_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<UserInfo> userlist_ = GeneratedMessageLite.emptyProtobufList();
    private String param2_ = "";
    private String param3_ = "";
    private String param4_ = "";
    private Internal.ProtobufList<KeyValue> extras_ = GeneratedMessageLite.emptyProtobufList();

    private MessageListResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MessageListResponse, Builder> implements MessageLiteOrBuilder {
        public Builder(ConstructorTag constructorMarker) {
            this();
        }

        public Builder() {
            super(MessageListResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageListResponse messageListResponse = new MessageListResponse();
        DEFAULT_INSTANCE = messageListResponse;
        GeneratedMessageLite.registerDefaultInstance(MessageListResponse.class, messageListResponse);
    }

    public Response2 getResp() {
        Response2 response2 = this.resp_;
        return response2 == null ? Response2.getDefaultInstance() : response2;
    }

    public MessageType getAct() {
        MessageType result = MessageType.forNumber(this.act_);
        return result == null ? MessageType.UNRECOGNIZED : result;
    }

    public List<Message> getMsglistList() {
        return msglist_;
    }

    public List<ActivityRecord> getAssistmsgsList() {
        return this.assistmsgs_;
    }

    public long getParam1() {
        return this.param1_;
    }

    public String getParam2() {
        return this.param2_;
    }

    public String getParam3() {
        return this.param3_;
    }

    public List<KeyValue> getExtrasList() {
        return this.extras_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new MessageListResponse();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0004\u0000\u0001\t\u0002\u0004\u0003\u001b\u0004\u001b\u0005\u001b\u0006\u0002\u0007\u0208\b\u0208\t\u0208\n\u001b", new Object[]{"resp_", "act_", "msglist_", Message.class, "assistmsgs_", ActivityRecord.class, "userlist_", UserInfo.class, "param1_", "param2_", "param3_", "param4_", "extras_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily, at most once.
                Parser<MessageListResponse> PARSER2 = PARSER;
                if (PARSER2 == null) {
                    synchronized (MessageListResponse.class) {
                        PARSER2 = PARSER;
                        if (PARSER2 == null) {
                            PARSER2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = PARSER2;
                        }
                    }
                }
                return PARSER2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static MessageListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
