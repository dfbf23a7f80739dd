package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ConfigResponse extends GeneratedMessageLite<app.proto.ConfigResponse, ConfigResponse.Builder> implements MessageLiteOrBuilder {
    public static final int RESP_FIELD_NUMBER = 1;
    private app.proto.Response2 resp_;
    public static final int ACT_FIELD_NUMBER = 2;
    private int act_;
    public static final int USER_FIELD_NUMBER = 3;
    private app.proto.UserInfo user_;
    public static final int REST_SRVS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<app.proto.ServerAddress> restSrvs_;
    public static final int RPC_SRVS_FIELD_NUMBER = 5;
    private Internal.ProtobufList<app.proto.ServerAddress> rpcSrvs_;
    public static final int EXTRAS_FIELD_NUMBER = 6;
    private Internal.ProtobufList<app.proto.KeyValue> extras_;
    public static final int DATAS_FIELD_NUMBER = 7;
    private Internal.ProtobufList<app.proto.KeyValueList> datas_;
    public static final int CONTACTS_FIELD_NUMBER = 8;
    private Internal.ProtobufList<app.proto.PalStatus> contacts_;
    private static final app.proto.ConfigResponse DEFAULT_INSTANCE;
    private static volatile Parser<app.proto.ConfigResponse> PARSER;

    public ConfigResponse() {
        act_ = 0;
        restSrvs_ = emptyProtobufList();
        rpcSrvs_ = emptyProtobufList();
        extras_ = emptyProtobufList();
        datas_ = emptyProtobufList();
        contacts_ = emptyProtobufList();
    }

    public List<app.proto.KeyValue> getExtrasList() {
        return extras_;
    }

    public List<app.proto.PalStatus> getContactsList() {
        return contacts_;
    }

    public app.proto.Response2 getResp() {
        app.proto.Response2 resp = this.resp_;
        return resp == null ? app.proto.Response2.getDefaultInstance() : resp;
    }

    public app.proto.UserInfo getUser() {
        app.proto.UserInfo user = this.user_;
        return user == null ? app.proto.UserInfo.getDefaultInstance() : user;
    }

    public static app.proto.ConfigResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new app.proto.ConfigResponse();
        registerDefaultInstance(app.proto.ConfigResponse.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<app.proto.ConfigResponse, ConfigResponse.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(app.proto.ConfigResponse.DEFAULT_INSTANCE);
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
                Object[] objects = new Object[]{"resp_", "act_", "user_", "restSrvs_", app.proto.ServerAddress.class, "rpcSrvs_", app.proto.ServerAddress.class, "extras_", app.proto.KeyValue.class, "datas_", app.proto.KeyValueList.class, "contacts_", app.proto.PalStatus.class};
                String info = "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0005\u0000\u0001\t\u0002\u0004\u0003\t\u0004\u001b\u0005\u001b\u0006\u001b\u0007\u001b\b\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case NEW_MUTABLE_INSTANCE: {
                return new app.proto.ConfigResponse();
            }
            case NEW_BUILDER: {
                return new app.proto.ConfigResponse.Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<app.proto.ConfigResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (app.proto.ConfigResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<app.proto.ConfigResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

}
