package app.proto;

import java.util.List;

public final class ActionResponse extends com.google.protobuf.GeneratedMessageLite<ActionResponse, ActionResponse.ActionResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int RESP_FIELD_NUMBER = 1;
    private Response2 resp_;
    public static final int ACT_FIELD_NUMBER = 2;
    private int act_;
    public static final int EXTRAS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_ = emptyProtobufList();

    public Response2 getResp() {
        return resp_ == null ? Response2.getDefaultInstance() : resp_;
    }

    public static final class ActionResponseBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ActionResponse,
            ActionResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ActionResponseBuilder() {
            super(ActionResponse.defaultInstanceCopy());
        }
    }

    public static ActionResponse defaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public List<KeyValue> getExtrasList() {
        return extras_;
    }

    private static final ActionResponse DEFAULT_INSTANCE = new ActionResponse();

    static {
        registerDefaultInstance(ActionResponse.class, DEFAULT_INSTANCE);
    }

    public static ActionResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ActionResponse> PARSER;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new ActionResponse();
            }
            case NEW_BUILDER : {
                return new ActionResponse.ActionResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "resp_",
                        "act_",
                        "extras_",
                        KeyValue.class,
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\u0004\u0003\u001b";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                com.google.protobuf.Parser<ActionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ActionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ActionResponse>(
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
