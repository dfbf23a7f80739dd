package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Album extends
        GeneratedMessageLite<
                Album,
                Album.Builder> implements MessageLiteOrBuilder {
    public Album() {
        title_ = "";
        imageUrl_ = "";
        imageThumbUrl_ = "";
        imageUpdateTime_ = "";
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Album, Builder> implements MessageLiteOrBuilder {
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
                return new Album();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "userId_",
                        "publicFlag_",
                        "title_",
                        "imageUrl_",
                        "imageThumbUrl_",
                        "imageUpdateTime_",
                };
                String info = "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0002\u0002\u0004\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Album> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (Album.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                    Album>(DEFAULT_INSTANCE);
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


    public static final int USER_ID_FIELD_NUMBER = 1;
    private long userId_;


    public static final int PUBLIC_FLAG_FIELD_NUMBER = 2;
    private int publicFlag_;


    public static final int TITLE_FIELD_NUMBER = 3;
    private String title_;


    public static final int IMAGE_URL_FIELD_NUMBER = 4;
    private String imageUrl_;


    public static final int IMAGE_THUMB_URL_FIELD_NUMBER = 5;
    private String imageThumbUrl_;


    public static final int IMAGE_UPDATE_TIME_FIELD_NUMBER = 6;
    private String imageUpdateTime_;


    private static final Album DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Album();
        GeneratedMessageLite.registerDefaultInstance(
                Album.class, DEFAULT_INSTANCE);
    }

    public static Album getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Album> PARSER;

}
