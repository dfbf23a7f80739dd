package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SendMessageRequest extends GeneratedMessageLite<SendMessageRequest, SendMessageRequest.Builder> implements MessageLiteOrBuilder {
    public static final int APP_FIELD_NUMBER = 2;
    public static final int CONTENT_FIELD_NUMBER = 5;
    public static final int CONTENT_TYPE_FIELD_NUMBER = 4;
    private static final SendMessageRequest DEFAULT_INSTANCE;
    public static final int EXTRAS_FIELD_NUMBER = 8;
    private static volatile Parser<SendMessageRequest> PARSER = null;
    public static final int RECEIVER_ID_FIELD_NUMBER = 3;
    public static final int TARGET_FIELD_NUMBER = 7;
    public static final int UNIQ_ID_FIELD_NUMBER = 6;
    public static final int USER_FIELD_NUMBER = 1;
    private ClientInfo app_;
    private int contentType_;
    private int target_;
    private SessionInfo user_;
    private String receiverId_ = "";
    private String content_ = "";
    private String uniqId_ = "";
    private Internal.ProtobufList<KeyValue> extras_ = GeneratedMessageLite.emptyProtobufList();

    private void setUser(SessionInfo value) {
        value.getClass();
        this.user_ = value;
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        this.app_ = value;
    }

    public enum TargetType implements Internal.EnumLite {
        CONTACT(0),
        GROUP(1),
        CHATROOM(2),
        UNRECOGNIZED(-1);

        public static final Internal.EnumLiteMap<TargetType> internalValueMap = new Internal.EnumLiteMap<TargetType>() {
            @Override
            public TargetType findValueByNumber(int number) {
                switch (number) {
                    case 0:
                        return CONTACT;
                    case 1:
                        return GROUP;
                    case 2:
                        return CHATROOM;
                    default:
                        return null;
                }
            }
        };
        public final int value;

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        private TargetType(int value2) {
            this.value = value2;
        }
    }

    private SendMessageRequest() {
    }

    public final void setReceiverId(String value) {
        value.getClass();
        this.receiverId_ = value;
    }

    public final void setContentType(int value) {
        this.contentType_ = value;
    }

    public final void setContent(String value) {
        value.getClass();
        this.content_ = value;
    }

    public final void setUniqId(String value) {
        value.getClass();
        this.uniqId_ = value;
    }

    public final void setTarget(TargetType value) {
        this.target_ = value.getNumber();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SendMessageRequest, Builder> implements MessageLiteOrBuilder {
        public Builder(ConstructorTag constructorMarker) {
            this();
        }

        public Builder() {
            super(SendMessageRequest.DEFAULT_INSTANCE);
        }

        public Builder setUser(SessionInfo value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }

        public Builder setApp(ClientInfo value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        public Builder setReceiverId(String value) {
            copyOnWrite();
            instance.setReceiverId(value);
            return this;
        }

        public Builder setContentType(int value) {
            copyOnWrite();
            instance.setContentType(value);
            return this;
        }

        public Builder setContent(String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        public Builder setUniqId(String value) {
            copyOnWrite();
            instance.setUniqId(value);
            return this;
        }

        public Builder setTarget(TargetType value) {
            copyOnWrite();
            instance.setTarget(value);
            return this;
        }
    }

    static {
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        DEFAULT_INSTANCE = sendMessageRequest;
        GeneratedMessageLite.registerDefaultInstance(SendMessageRequest.class, sendMessageRequest);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new SendMessageRequest();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0004\b\u001b", new Object[]{"user_", "app_", "receiverId_", "contentType_", "content_", "uniqId_", "target_", "extras_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily, at most once.
                Parser<SendMessageRequest> PARSER2 = PARSER;
                if (PARSER2 == null) {
                    synchronized (SendMessageRequest.class) {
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

    public static SendMessageRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
