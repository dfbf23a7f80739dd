package app.proto;

public final class BlogComment extends com.google.protobuf.GeneratedMessageLite<BlogComment, BlogComment.BlogCommentBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final int REC_ID_FIELD_NUMBER = 1;
    private long recId_;
    public static final int REVIEWER_ID_FIELD_NUMBER = 2;
    private long reviewerId_;
    public static final int REPLYTO_ID_FIELD_NUMBER = 3;
    private long replytoId_;
    public static final int CONTENT_FIELD_NUMBER = 4;
    private String content_ = "";
    public static final int CONTENT_TYPE_FIELD_NUMBER = 5;
    private int contentType_;
    public static final int CONTENT_SIZE_FIELD_NUMBER = 6;
    private int contentSize_;
    public static final int REVIEWER_NICKNM_FIELD_NUMBER = 7;
    private String reviewerNicknm_ = "";
    public static final int REPLYTO_NICKNM_FIELD_NUMBER = 8;
    private String replytoNicknm_ = "";

    public static final int UPDATE_TIME_FIELD_NUMBER = 9;
    private String updateTime_ = "";

    public long getRecId() {
        return recId_;
    }

    public long getReviewerId() {
        return reviewerId_;
    }

    public long getReplytoId() {
        return replytoId_;
    }

    public String getContent() {
        return content_;
    }

    public int getContentType() {
        return contentType_;
    }

    public int getContentSize() {
        return contentSize_;
    }

    public String getReviewerNicknm() {
        return reviewerNicknm_;
    }

    public String getReplytoNicknm() {
        return replytoNicknm_;
    }

    public String getUpdateTime() {
        return updateTime_;
    }

    public static final class BlogCommentBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<BlogComment,
            BlogCommentBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public BlogCommentBuilder() {
            super(BlogComment.defaultInstance());
        }
    }


    private static final BlogComment DEFAULT_INSTANCE = new BlogComment();

    static {
        registerDefaultInstance(BlogComment.class, DEFAULT_INSTANCE);
    }

    public static BlogComment defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BlogComment> PARSER;

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        switch (method) {
            case NEW_MUTABLE_INSTANCE : {
                return new BlogComment();
            }
            case NEW_BUILDER : {
                return new BlogComment.BlogCommentBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "recId_",
                        "reviewerId_",
                        "replytoId_",
                        "content_",
                        "contentType_",
                        "contentSize_",
                        "reviewerNicknm_",
                        "replytoNicknm_",
                        "updateTime_",
                };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0002\u0004\u0208\u0005\u0004\u0006\u0004\u0007\u0208\b\u0208\t\u0208";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE : {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER : {
                com.google.protobuf.Parser<BlogComment> parser = PARSER;
                if (parser == null) {
                    synchronized (BlogComment.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BlogComment>(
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
