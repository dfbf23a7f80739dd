package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BlacklistSyncRequest extends GeneratedMessageLite<app.proto.BlacklistSyncRequest, BlacklistSyncRequest.Builder> implements MessageLiteOrBuilder {
    public static final int USER_FIELD_NUMBER = 1;
    private app.proto.SessionInfo user_;
    public static final int APP_FIELD_NUMBER = 2;
    private app.proto.ClientInfo app_;
    public static final int ACT_FIELD_NUMBER = 3;
    private int act_;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<app.proto.KeyValue> params_;
    private static final app.proto.BlacklistSyncRequest DEFAULT_INSTANCE;
    private static volatile Parser<app.proto.BlacklistSyncRequest> PARSER;

    public BlacklistSyncRequest() {
        act_ = 0;
        params_ = emptyProtobufList();
    }

    public final void addParams(app.proto.KeyValue value) {
        value.getClass();
        ensureParamsIsMutable();
        params_.add(value);
    }

    public final void ensureParamsIsMutable() {
        Internal.ProtobufList<app.proto.KeyValue> tmp = params_;
        if (!tmp.isModifiable())
            params_ = mutableCopy(tmp);
    }

    public final void setAct(app.proto.AuthAction value) {
        act_ = value.getNumber();
    }

    public final void setApp(app.proto.ClientInfo value) {
        value.getClass();
        this.app_ = value;
    }

    public final void setUser(app.proto.SessionInfo value) {
        value.getClass();
        this.user_ = value;
    }

    public static app.proto.BlacklistSyncRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static app.proto.BlacklistSyncRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    static {
        DEFAULT_INSTANCE = new app.proto.BlacklistSyncRequest();
        registerDefaultInstance(app.proto.BlacklistSyncRequest.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<app.proto.BlacklistSyncRequest, BlacklistSyncRequest.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(app.proto.BlacklistSyncRequest.DEFAULT_INSTANCE);
        }

        public BlacklistSyncRequest.Builder addParams(app.proto.KeyValue value) {
            copyOnWrite();
            instance.addParams(value);
            return this;
        }

        public BlacklistSyncRequest.Builder setAct(app.proto.AuthAction value) {
            copyOnWrite();
            instance.setAct(value);
            return this;
        }

        public BlacklistSyncRequest.Builder setApp(app.proto.ClientInfo value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        public BlacklistSyncRequest.Builder setUser(app.proto.SessionInfo value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"user_", "app_", "act_", "params_", app.proto.KeyValue.class};
                String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0004\u0004\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new app.proto.BlacklistSyncRequest();
            }
            case NEW_BUILDER: {
                return new app.proto.BlacklistSyncRequest.Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.proto.BlacklistSyncRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (app.proto.BlacklistSyncRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<app.proto.BlacklistSyncRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }
}
