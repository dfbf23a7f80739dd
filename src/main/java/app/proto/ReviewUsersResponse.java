package app.proto;

import java.util.List;

public final class ReviewUsersResponse extends com.google.protobuf.GeneratedMessageLite<ReviewUsersResponse, ReviewUsersResponse.ReviewUsersResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int RESP_FIELD_NUMBER = 1;
    private Response2 resp_;
    public static final int ACT_FIELD_NUMBER = 2;
    private int act_;
    public static final int ADDLIST_FIELD_NUMBER = 3;
    private int addlistMemoizedSerializedSize = -1;
    private com.google.protobuf.Internal.LongList addlist_ = emptyLongList();
    public static final int DELLIST_FIELD_NUMBER = 4;
    private int dellistMemoizedSerializedSize = -1;
    private com.google.protobuf.Internal.LongList dellist_ = emptyLongList();

    public static final int USERS_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<KeyValue> users_ = emptyProtobufList();

    public static final int EXTRAS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_ = emptyProtobufList();

    public Response2 getResp() {
        return resp_ == null ? Response2.getDefaultInstance() : resp_;
    }

    public List getAddlistList() {
        return addlist_;
    }

    public List getDellistList() {
        return dellist_;
    }

    public List<KeyValue> getExtrasList() {
        return extras_;
    }

    public static final class ReviewUsersResponseBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<ReviewUsersResponse,
            ReviewUsersResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ReviewUsersResponseBuilder() {
            super(ReviewUsersResponse.defaultInstanceCopy());
        }
    }

    public static ReviewUsersResponse defaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }


    private static final ReviewUsersResponse DEFAULT_INSTANCE = new ReviewUsersResponse();

    static {
        registerDefaultInstance(ReviewUsersResponse.class, DEFAULT_INSTANCE);
    }

    public static ReviewUsersResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ReviewUsersResponse> PARSER;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new ReviewUsersResponse();
            }
            case NEW_BUILDER : {
                return new ReviewUsersResponse.ReviewUsersResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "resp_",
                        "act_",
                        "addlist_",
                        "dellist_",
                        "users_",
                        KeyValue.class,
                        "extras_",
                        KeyValue.class,
                };
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0004\u0000\u0001\t\u0002\u0004\u0003%\u0004%\u0005\u001b\u0006\u001b";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                com.google.protobuf.Parser<ReviewUsersResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ReviewUsersResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ReviewUsersResponse>(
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
