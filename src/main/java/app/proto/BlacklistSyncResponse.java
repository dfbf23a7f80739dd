package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class BlacklistSyncResponse extends GeneratedMessageLite<BlacklistSyncResponse, BlacklistSyncResponse.Builder> implements MessageLiteOrBuilder {
    public static final int RESP_FIELD_NUMBER = 1;
    private app.proto.Response2 resp_;
    public static final int ACT_FIELD_NUMBER = 2;
    private int act_;
    public static final int USERLIST_FIELD_NUMBER = 3;
    private Internal.ProtobufList<app.proto.UserInfo> userlist_;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<app.proto.KeyValue> params_;
    private static final BlacklistSyncResponse DEFAULT_INSTANCE;
    private static volatile Parser<BlacklistSyncResponse> PARSER;

    public BlacklistSyncResponse() {
        act_ = 0;
        userlist_ = emptyProtobufList();
        params_ = emptyProtobufList();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BlacklistSyncResponse, BlacklistSyncResponse.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(BlacklistSyncResponse.DEFAULT_INSTANCE);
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
                Object[] objects = new Object[]{"resp_", "act_", "userlist_", app.proto.UserInfo.class, "params_", app.proto.KeyValue.class};
                String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0002\u0000\u0001\t\u0002\u0004\u0003\u001b\u0004\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new BlacklistSyncResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.proto.BlacklistSyncResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (app.proto.BlacklistSyncResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<app.proto.BlacklistSyncResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    public List<app.proto.KeyValue> getParamsList() {
        return params_;
    }

    public static app.proto.BlacklistSyncResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new app.proto.BlacklistSyncResponse();
        registerDefaultInstance(app.proto.BlacklistSyncResponse.class, DEFAULT_INSTANCE);
    }

    public List<app.proto.UserInfo> getUserlistList() {
        return userlist_;
    }

    public app.proto.Response2 getResp() {
        return resp_ == null ? app.proto.Response2.getDefaultInstance() : resp_;
    }
}
