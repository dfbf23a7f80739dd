package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActionRequest extends GeneratedMessageLite<ActionRequest, ActionRequest.Builder> implements MessageLiteOrBuilder {
    public static final int ACT_FIELD_NUMBER = 3;
    public static final int APP_FIELD_NUMBER = 2;
    public static final int EXTRAS_FIELD_NUMBER = 8;
    private static final ActionRequest DEFAULT_INSTANCE;
    public static final int PARAM1_FIELD_NUMBER = 4;
    public static final int PARAM2_FIELD_NUMBER = 5;
    public static final int PARAM3_FIELD_NUMBER = 6;
    public static final int PARAM4_FIELD_NUMBER = 7;
    private static volatile Parser<ActionRequest> PARSER = null;
    public static final int USER_FIELD_NUMBER = 1;
    private int act_;
    private ClientInfo app_;
    private long param1_;
    private SessionInfo user_;
    private String param2_ = "";
    private String param3_ = "";
    private String param4_ = "";
    private Internal.ProtobufList<KeyValue> extras_ = GeneratedMessageLite.emptyProtobufList();

    private ActionRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionRequest, Builder> implements MessageLiteOrBuilder {
        public Builder(ConstructorTag constructorMarker) {
            this();
        }

        public Builder() {
            super(ActionRequest.DEFAULT_INSTANCE);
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

        public Builder setAct(MessageType value) {
            copyOnWrite();
            instance.setAct(value);
            return this;
        }

        public Builder setParam1(long value) {
            copyOnWrite();
            instance.setParam1(value);
            return this;
        }

        public Builder setParam2(String value) {
            copyOnWrite();
            instance.setParam2(value);
            return this;
        }

        public Builder setParam3(String value) {
            copyOnWrite();
            instance.setParam3(value);
            return this;
        }
    }

    private void setUser(SessionInfo value) {
        value.getClass();
        this.user_ = value;
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        this.app_ = value;
    }

    public final void setAct(MessageType value) {
        this.act_ = value.getNumber();
    }

    public final void setParam1(long value) {
        this.param1_ = value;
    }

    public final void setParam2(String value) {
        value.getClass();
        this.param2_ = value;
    }

    public final void setParam3(String value) {
        value.getClass();
        this.param3_ = value;
    }

    static {
        ActionRequest actionRequest = new ActionRequest();
        DEFAULT_INSTANCE = actionRequest;
        GeneratedMessageLite.registerDefaultInstance(ActionRequest.class, actionRequest);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new ActionRequest();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0004\u0004\u0002\u0005\u0208\u0006\u0208\u0007\u0208\b\u001b", new Object[]{"user_", "app_", "act_", "param1_", "param2_", "param3_", "param4_", "extras_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily, at most once.
                Parser<ActionRequest> PARSER2 = PARSER;
                if (PARSER2 == null) {
                    synchronized (ActionRequest.class) {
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

    public static ActionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
