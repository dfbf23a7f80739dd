package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MessageResponse extends GeneratedMessageLite<MessageResponse, MessageResponse.Builder> implements MessageLiteOrBuilder {
    private static final MessageResponse DEFAULT_INSTANCE;
    public static final int EXTRAS_FIELD_NUMBER = 3;
    public static final int MSG_FIELD_NUMBER = 2;
    private static volatile Parser<MessageResponse> PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    private Message msg_;
    private Response2 resp_;
    private Internal.ProtobufList<KeyValue> extras_ = GeneratedMessageLite.emptyProtobufList();

    private MessageResponse() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MessageResponse, Builder> implements MessageLiteOrBuilder {
        public Builder(ConstructorTag constructorMarker) {
            this();
        }

        public Builder() {
            super(MessageResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageResponse messageResponse = new MessageResponse();
        DEFAULT_INSTANCE = messageResponse;
        GeneratedMessageLite.registerDefaultInstance(MessageResponse.class, messageResponse);
    }

    public Response2 getResp() {
        Response2 response2 = this.resp_;
        return response2 == null ? Response2.getDefaultInstance() : response2;
    }

    public Message getMsg() {
        Message message = this.msg_;
        return message == null ? Message.getDefaultInstance() : message;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new MessageResponse();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u001b", new Object[]{"resp_", "msg_", "extras_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily, at most once.
                Parser<MessageResponse> PARSER2 = PARSER;
                if (PARSER2 == null) {
                    synchronized (MessageResponse.class) {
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

    public static MessageResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
