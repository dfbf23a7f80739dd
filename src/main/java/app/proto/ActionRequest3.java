package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActionRequest3 extends GeneratedMessageLite<ActionRequest3, ActionRequest3.Builder> implements MessageLiteOrBuilder {
    public static final int ACT_FIELD_NUMBER = 3;
    public static final int APP_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private static volatile Parser<ActionRequest3> PARSER = null;
    public static final int USER_FIELD_NUMBER = 1;
    private static final ActionRequest3 DEFAULT_INSTANCE = new ActionRequest3();
    private Internal.ProtobufList<KeyValue> params_ = GeneratedMessageLite.emptyProtobufList();
    private int act_ = 0;
    private ClientInfo app_ = null;
    private SessionInfo user_ = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(ActionRequest3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActionRequest3();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0004\u0004\u001b", new Object[]{"user_", "app_", "act_", "params_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking
                Parser<ActionRequest3> parser = PARSER;
                if (parser == null) {
                    synchronized (ActionRequest3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ActionRequest3>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActionRequest3, Builder> implements MessageLiteOrBuilder {
        public Builder addParam(KeyValue value) {
            copyOnWrite();
            instance.addParam(value);
            return this;
        }

        public Builder setAction(ActionType2 value) {
            copyOnWrite();
            instance.setAction(value);
            return this;
        }

        public Builder setApp(ClientInfo value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        public Builder setUser(SessionInfo value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }

        public Builder() {
            super(ActionRequest3.getDefaultInstance());
        }
    }

    public final void setAction(ActionType2 value) {
        this.act_ = value.getNumber();
    }

    private void addParam(KeyValue value) {
        value.getClass();
        ensureParamsMutable();
        this.params_.add(value);
    }

    private void ensureParamsMutable() {
        Internal.ProtobufList<KeyValue> tmp = this.params_;
        if (!tmp.isModifiable()) {
            this.params_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        this.app_ = value;
    }

    private void setUser(SessionInfo value) {
        value.getClass();
        this.user_ = value;
    }

    public static ActionRequest3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
