package app.proto;

public final class ParamsActionRequest extends com.google.protobuf.GeneratedMessageLite<ParamsActionRequest, ParamsActionRequest.ParamsActionRequestBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int USER_FIELD_NUMBER = 1;
    private SessionInfo user_;
    public static final int APP_FIELD_NUMBER = 2;
    private ClientInfo app_;
    public static final int ACT_FIELD_NUMBER = 3;
    private int act_;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList<KeyValue> params_ = emptyProtobufList();

    private void setUser(SessionInfo value) {
        value.getClass();
        user_ = value;
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        app_ = value;
    }

    // Stores the wire number of the action.
    public final void setAct(BlacklistAction value) {
        act_ = value.getNumber();
    }

    private static final ParamsActionRequest DEFAULT_INSTANCE = new ParamsActionRequest();

    static {
        registerDefaultInstance(ParamsActionRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile com.google.protobuf.Parser<ParamsActionRequest> PARSER;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new ParamsActionRequest();
            }
            case NEW_BUILDER : {
                return new ParamsActionRequest.ParamsActionRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "user_",
                        "app_",
                        "act_",
                        "params_",
                        KeyValue.class,
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0004\u0004\u001b";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                com.google.protobuf.Parser<ParamsActionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ParamsActionRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ParamsActionRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class ParamsActionRequestBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ParamsActionRequest,
            ParamsActionRequestBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ParamsActionRequestBuilder() {
            super(ParamsActionRequest.defaultInstanceCopy());
        }

        public ParamsActionRequestBuilder setUser(SessionInfo value) {
            copyOnWrite();
            ParamsActionRequest.setUserTo(instance, value);
            return this;
        }

        public ParamsActionRequestBuilder setApp(ClientInfo value) {
            copyOnWrite();
            ParamsActionRequest.setAppTo(instance, value);
            return this;
        }

        public ParamsActionRequestBuilder setAct(BlacklistAction value) {
            copyOnWrite();
            ParamsActionRequest.setActTo(instance, value);
            return this;
        }

        public ParamsActionRequestBuilder addParams(KeyValue value) {
            copyOnWrite();
            ParamsActionRequest.addParamsTo(instance, value);
            return this;
        }
    }

    public static ParamsActionRequest defaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static ParamsActionRequestBuilder newBuilder() {
        return (ParamsActionRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Static entry points the builder uses to reach the private setters.
    public static void addParamsTo(
            ParamsActionRequest instance, KeyValue value) {
        instance.addParams(value);
    }

    public static void setUserTo(
            ParamsActionRequest instance, SessionInfo value) {
        instance.setUser(value);
    }

    public static void setAppTo(
            ParamsActionRequest instance, ClientInfo value) {
        instance.setApp(value);
    }

    public static void setActTo(
            ParamsActionRequest instance, BlacklistAction value) {
        instance.setAct(value);
    }

    private void addParams(
            KeyValue value) {
        value.getClass();
        ensureParamsMutable();
        params_.add(value);
    }

    public static ParamsActionRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void ensureParamsMutable() {
        com.google.protobuf.Internal.ProtobufList<KeyValue> tmp = params_;
        if (!tmp.isModifiable()) {
            params_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
}
