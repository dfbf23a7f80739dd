package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class BlogListResponse extends
        GeneratedMessageLite<
                BlogListResponse, BlogListResponse.Builder>
        implements MessageLiteOrBuilder {
    public BlogListResponse() {
        bloglist_ = GeneratedMessageLite.emptyProtobufList();
        userlist_ = GeneratedMessageLite.emptyProtobufList();
        params_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BlogListResponse, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BlogListResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "resp_",
                        "bloglist_",
                        BlogPost.class,
                        "userlist_",
                        KeyValue.class,
                        "params_",
                        KeyValue.class,
                        "settings_",
                };
                String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0003\u0000\u0001\t\u0002\u001b\u0003\u001b\u0004\u001b\u0005\t";
                return newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BlogListResponse> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (BlogListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                    BlogListResponse>(DEFAULT_INSTANCE);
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


    public static final int RESP_FIELD_NUMBER = 1;
    private Response2 resp_;

    public Response2 getResp() {
        return resp_ == null ? Response2.getDefaultInstance() : resp_;
    }


    public static final int BLOGLIST_FIELD_NUMBER = 2;
    private Internal.ProtobufList<BlogPost>
            bloglist_;

    public List<
            BlogPost>
    getBloglistList() {
        return bloglist_;
    }


    public static final int USERLIST_FIELD_NUMBER = 3;
    private Internal.ProtobufList<KeyValue>
            userlist_;

    public List<
            KeyValue> getUserlistList() {
        return userlist_;
    }


    public static final int PARAMS_FIELD_NUMBER = 4;
    private Internal.ProtobufList<KeyValue>
            params_;

    public List<
            KeyValue> getParamsList() {
        return params_;
    }


    public static final int SETTINGS_FIELD_NUMBER = 5;
    private Album settings_;


    private static final BlogListResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new BlogListResponse();
        GeneratedMessageLite.registerDefaultInstance(
                BlogListResponse.class, DEFAULT_INSTANCE);
    }

    public static BlogListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BlogListResponse> PARSER;

    public static BlogListResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
