package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

public final class BlogActionResponse extends GeneratedMessageLite<BlogActionResponse, BlogActionResponse.Builder> implements MessageLiteOrBuilder {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int BLOG_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private static volatile Parser<BlogActionResponse> PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    private static final BlogActionResponse DEFAULT_INSTANCE = new BlogActionResponse();
    private Internal.ProtobufList<KeyValue> params_ = GeneratedMessageLite.emptyProtobufList();
    private int act_ = 0;
    private Response2 resp_ = null;
    private BlogPost blog_ = null;

    static {
        GeneratedMessageLite.registerDefaultInstance(BlogActionResponse.class, DEFAULT_INSTANCE);
    }

    public List getParamsList() {
        return this.params_;
    }

    public Response2 getResp() {
        Response2 response2 = this.resp_;
        return response2 == null ? Response2.getDefaultInstance() : response2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BlogActionResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\u0004\u0003\t\u0004\u001b", new Object[]{"resp_", "act_", "blog_", "params_", KeyValue.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking
                Parser<BlogActionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (BlogActionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<BlogActionResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<BlogActionResponse, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(BlogActionResponse.getDefaultInstance());
        }
    }

    public static BlogActionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
