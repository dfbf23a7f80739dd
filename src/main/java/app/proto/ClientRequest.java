package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClientRequest extends
        GeneratedMessageLite<ClientRequest, ClientRequest.Builder> implements MessageLiteOrBuilder {
    public ClientRequest() {
        params_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClientRequest, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setUser(SessionInfo value) {
            copyOnWrite();
            ClientRequest.setUserHelper(
                    instance, value);
            return this;
        }

        public Builder setApp(ClientInfo value) {
            copyOnWrite();
            ClientRequest.setAppHelper(
                    instance, value);
            return this;
        }

        public Builder addParams(KeyValue value) {
            copyOnWrite();
            ClientRequest.addParamsHelper(
                    instance, value);
            return this;
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ClientRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "user_",
                        "app_",
                        "params_",
                        KeyValue.class
                };
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ClientRequest> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (ClientRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<ClientRequest>(
                                                    DEFAULT_INSTANCE);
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


    public static final int USER_FIELD_NUMBER = 1;
    private SessionInfo user_;


    public static final int APP_FIELD_NUMBER = 2;
    private ClientInfo app_;


    public static final int PARAMS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<KeyValue>
            params_;


    private static final ClientRequest DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ClientRequest();
        GeneratedMessageLite.registerDefaultInstance(
                ClientRequest.class, DEFAULT_INSTANCE);
    }

    private void addParams(
            KeyValue value) {
        value.getClass();
        ensureParamsIsMutable();
        params_.add(value);
    }

    private void ensureParamsIsMutable() {
        Internal.ProtobufList<KeyValue> tmp =
                params_;
        if (!tmp.isModifiable()) {
            params_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static void addParamsHelper(
            ClientRequest instance, KeyValue value) {
        instance.addParams(value);
    }

    private void setApp(ClientInfo value) {
        value.getClass();
        app_ = value;
    }

    public static void setAppHelper(
            ClientRequest instance, ClientInfo value) {
        instance.setApp(value);
    }

    private void setUser(SessionInfo value) {
        value.getClass();
        user_ = value;
    }

    public static void setUserHelper(
            ClientRequest instance, SessionInfo value) {
        instance.setUser(value);
    }

    public static ClientRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ClientRequest> PARSER;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ClientRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
