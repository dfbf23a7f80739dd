package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ServerAddress extends GeneratedMessageLite<app.proto.ServerAddress, ServerAddress.Builder> implements MessageLiteOrBuilder {
    public static final int HOST_FIELD_NUMBER = 1;
    private String host_;
    public static final int PORT_FIELD_NUMBER = 2;
    private int port_;
    public static final int SSL_FIELD_NUMBER = 3;
    private boolean ssl_;
    private static final app.proto.ServerAddress DEFAULT_INSTANCE;
    private static volatile Parser<app.proto.ServerAddress> PARSER;

    public ServerAddress() {
        host_ = "";
    }

    static {
        DEFAULT_INSTANCE = new app.proto.ServerAddress();
        registerDefaultInstance(app.proto.ServerAddress.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<app.proto.ServerAddress, ServerAddress.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(app.proto.ServerAddress.DEFAULT_INSTANCE);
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
                Object[] objects = new Object[]{"host_", "port_", "ssl_"};
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new app.proto.ServerAddress();
            }
            case NEW_BUILDER: {
                return new app.proto.ServerAddress.Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.proto.ServerAddress> parser = PARSER;
                if (parser == null) {
                    synchronized (app.proto.ServerAddress.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<app.proto.ServerAddress>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }
}
