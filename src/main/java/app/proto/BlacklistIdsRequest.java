package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class BlacklistIdsRequest extends GeneratedMessageLite<BlacklistIdsRequest, BlacklistIdsRequest.Builder> implements MessageLiteOrBuilder {
    public static final int USER_FIELD_NUMBER = 1;
    public static final int APP_FIELD_NUMBER = 2;
    public static final int ACT_FIELD_NUMBER = 3;
    public static final int IDS_FIELD_NUMBER = 4;
    public static final int PARAMS_FIELD_NUMBER = 5;
    private static final BlacklistIdsRequest DEFAULT_INSTANCE;
    private static volatile Parser<BlacklistIdsRequest> PARSER;

    private SessionInfo user_;
    private ClientInfo app_;
    private int act_;
    private int idsMemoizedSerializedSize = -1;
    private Internal.LongList ids_;
    private Internal.ProtobufList<KeyValue> params_;

    public BlacklistIdsRequest() {
        this.ids_ = emptyLongList();
        this.params_ = emptyProtobufList();
    }

    private void setUser(SessionInfo value) {
        value.getClass();
        this.user_ = value;
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        this.app_ = value;
    }

    public final void setAct(int value) {
        this.act_ = value;
    }

    public static BlacklistIdsRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"user_", "app_", "act_", "ids_", "params_", KeyValue.class};
                String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0002\u0000\u0001\t\u0002\t\u0003\u0004\u0004%\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case NEW_MUTABLE_INSTANCE:
                return new BlacklistIdsRequest();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BlacklistIdsRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (BlacklistIdsRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<BlacklistIdsRequest>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
        }
        throw new UnsupportedOperationException();
    }


    public final void ensureIdsMutable() {
        Internal.LongList ids = this.ids_;
        if (!ids.isModifiable()) {
            this.ids_ = mutableCopy(ids);
        }
    }

    public final void addIds(long ids) {
        this.ensureIdsMutable();
        this.ids_.addLong(ids);
    }

    private void ensureParamsMutable() {
        Internal.ProtobufList<KeyValue> params = this.params_;
        if (!params.isModifiable()) {
            this.params_ = mutableCopy(params);
        }
    }


    private void addParams(KeyValue value) {
        value.getClass();
        this.ensureParamsMutable();
        this.params_.add(value);
    }

    public static BlacklistIdsRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BlacklistIdsRequest, BlacklistIdsRequest.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public BlacklistIdsRequest.Builder addIds(long value) {
            copyOnWrite();
            instance.addIds(value);
            return this;
        }

        public BlacklistIdsRequest.Builder addParams(KeyValue value) {
            copyOnWrite();
            instance.addParams(value);
            return this;
        }

        public BlacklistIdsRequest.Builder setAct(int value) {
            copyOnWrite();
            instance.setAct(value);
            return this;
        }

        public BlacklistIdsRequest.Builder setApp(ClientInfo value) {
            copyOnWrite();
            instance.setApp(value);
            return this;
        }

        public BlacklistIdsRequest.Builder setUser(SessionInfo value) {
            copyOnWrite();
            instance.setUser(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new BlacklistIdsRequest();
        registerDefaultInstance(BlacklistIdsRequest.class, DEFAULT_INSTANCE);
    }
}
