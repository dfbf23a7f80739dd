package app.proto;

public final class ActionRequest2 extends com.google.protobuf.GeneratedMessageLite<ActionRequest2, ActionRequest2.ActionRequestBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int USER_FIELD_NUMBER = 1;
    private SessionInfo user_;
    public static final int APP_FIELD_NUMBER = 2;
    private ClientInfo app_;
    public static final int ACT_FIELD_NUMBER = 3;
    private int act_;
    public static final int EXTRAS_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_ = emptyProtobufList();

    private void setUser(SessionInfo value) {
        value.getClass();
        user_ = value;
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        app_ = value;
    }

    // Stores the wire number of the action.
    public final void setAct(ActionType value) {
        act_ = value.getNumber();
    }

    public static final class ActionRequestBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ActionRequest2,
            ActionRequest2.ActionRequestBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ActionRequestBuilder() {
            super(ActionRequest2.defaultInstanceCopy());
        }

        public ActionRequestBuilder setUser(SessionInfo value) {
            copyOnWrite();
            ActionRequest2.setUserTo(instance, value);
            return this;
        }

        public ActionRequestBuilder setApp(ClientInfo value) {
            copyOnWrite();
            ActionRequest2.setAppTo(instance, value);
            return this;
        }

        public ActionRequestBuilder setAct(ActionType value) {
            copyOnWrite();
            ActionRequest2.setActTo(instance, value);
            return this;
        }

        public ActionRequestBuilder addExtras(KeyValue value) {
            copyOnWrite();
            ActionRequest2.addExtrasTo(instance, value);
            return this;
        }
    }

    public static ActionRequest2 defaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static ActionRequestBuilder newBuilder() {
        return (ActionRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Static entry points the builder uses to reach the private setters.
    public static void addExtrasTo(
            ActionRequest2 instance, KeyValue value) {
        instance.addExtras(value);
    }

    public static void setUserTo(
            ActionRequest2 instance, SessionInfo value) {
        instance.setUser(value);
    }

    public static void setAppTo(
            ActionRequest2 instance, ClientInfo value) {
        instance.setApp(value);
    }

    public static void setActTo(
            ActionRequest2 instance, ActionType value) {
        instance.setAct(value);
    }

    private void addExtras(
            KeyValue value) {
        value.getClass();
        ensureExtrasMutable();
        extras_.add(value);
    }

    private static final ActionRequest2 DEFAULT_INSTANCE = new ActionRequest2();

    static {
        registerDefaultInstance(ActionRequest2.class, DEFAULT_INSTANCE);
    }

    public static ActionRequest2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void ensureExtrasMutable() {
        com.google.protobuf.Internal.ProtobufList<KeyValue> tmp = extras_;
        if (!tmp.isModifiable()) {
            extras_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private static volatile com.google.protobuf.Parser<ActionRequest2> PARSER;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new ActionRequest2();
            }
            case NEW_BUILDER : {
                return new ActionRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "user_",
                        "app_",
                        "act_",
                        "extras_",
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
                com.google.protobuf.Parser<ActionRequest2> parser = PARSER;
                if (parser == null) {
                    synchronized (ActionRequest2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ActionRequest2>(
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
}
