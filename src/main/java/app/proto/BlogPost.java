package app.proto;

import java.util.List;

public final class BlogPost extends com.google.protobuf.GeneratedMessageLite<BlogPost, BlogPost.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public BlogPost() {
    content_ = "";
    createDate_ = "";
    updateTime_ = "";
    location_ = "";
    memo_ = "";
    images_ = emptyProtobufList();
    likes_ = emptyProtobufList();
    dislikes_ = emptyProtobufList();
    comments_ = emptyProtobufList();
    extras_ = emptyProtobufList();
  }
  public static final int BLOG_ID_FIELD_NUMBER = 1;
  private long blogId_;
  public long getBlogId() { return blogId_; }

  public static final int USER_ID_FIELD_NUMBER = 2;
  private long userId_;
  public long getUserId() { return userId_; }

  public static final int CONTENT_FIELD_NUMBER = 3;
  private String content_;
  public String getContent() { return content_; }

  public static final int CONTENT_TYPE_FIELD_NUMBER = 4;
  private int contentType_;
  public int getContentType() { return contentType_; }

  public static final int CONTENT_SIZE_FIELD_NUMBER = 5;
  private int contentSize_;
  public int getContentSize() { return contentSize_; }

  public static final int PUBLIC_FLAG_FIELD_NUMBER = 6;
  private int publicFlag_;
  public int getPublicFlag() { return publicFlag_; }

  public static final int COMMENT_FLAG_FIELD_NUMBER = 7;
  private int commentFlag_;
  public int getCommentFlag() { return commentFlag_; }

  public static final int COMMENT_CNT_FIELD_NUMBER = 8;
  private int commentCnt_;
  public int getCommentCnt() { return commentCnt_; }

  public static final int VIEW_CNT_FIELD_NUMBER = 9;
  private int viewCnt_;
  public static final int PRAISE_CNT_FIELD_NUMBER = 10;
  private int praiseCnt_;
  public int getPraiseCnt() { return praiseCnt_; }

  public static final int NEGATIVE_CNT_FIELD_NUMBER = 11;
  private int negativeCnt_;
  public static final int COINS_FIELD_NUMBER = 12;
  private int coins_;
  public int getCoins() { return coins_; }

  public static final int CREATE_DATE_FIELD_NUMBER = 13;
  private String createDate_;
  public String getCreateDate() { return createDate_; }

  public static final int UPDATE_TIME_FIELD_NUMBER = 14;
  private String updateTime_;
  public String getUpdateTime() { return updateTime_; }

  public static final int LOCATION_FIELD_NUMBER = 15;
  private String location_;
  public String getLocation() { return location_; }

  public static final int MEMO_FIELD_NUMBER = 16;
  private String memo_;
  public String getMemo() { return memo_; }

  public static final int AUDIT_LVL_FIELD_NUMBER = 17;
  private int auditLvl_;
  public int getAuditLvl() { return auditLvl_; }

  public static final int IMAGES_FIELD_NUMBER = 18;
  private com.google.protobuf.Internal.ProtobufList<ImageInfo> images_;
  public List<ImageInfo> getImagesList() { return images_; }

  public static final int LIKES_FIELD_NUMBER = 19;
  private com.google.protobuf.Internal.ProtobufList<ReviewInfo> likes_;
  public List<ReviewInfo> getLikesList() { return likes_; }

  public static final int DISLIKES_FIELD_NUMBER = 20;
  private com.google.protobuf.Internal.ProtobufList<ReviewInfo> dislikes_;
  public List<ReviewInfo> getDislikesList() { return dislikes_; }

  public static final int COMMENTS_FIELD_NUMBER = 21;
  private com.google.protobuf.Internal.ProtobufList<BlogComment> comments_;
  public List<BlogComment> getCommentsList() { return comments_; }

  public static final int EXTRAS_FIELD_NUMBER = 22;
  private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_;
  public static BlogPost getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final BlogPost DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BlogPost();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        BlogPost.class, DEFAULT_INSTANCE);
  }


  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<BlogPost, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(BlogPost.getDefaultInstance());
    }


  }


  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BlogPost();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "blogId_",
          "userId_",
          "content_",
          "contentType_",
          "contentSize_",
          "publicFlag_",
          "commentFlag_",
          "commentCnt_",
          "viewCnt_",
          "praiseCnt_",
          "negativeCnt_",
          "coins_",
          "createDate_",
          "updateTime_",
          "location_",
          "memo_",
          "auditLvl_",
          "images_",
          ImageInfo.class,
          "likes_",
          ReviewInfo.class,
          "dislikes_",
          ReviewInfo.class,
          "comments_",
          BlogComment.class,
          "extras_",
          KeyValue.class
          };
          String info =
              "\u0000\u0016\u0000\u0000\u0001\u0016\u0016\u0000\u0005\u0000\u0001\u0002\u0002\u0002\u0003\u0208\u0004\u0004\u0005\u0004\u0006\u0004\u0007\u0004\b\u0004\t\u0004\n\u0004\u000b\u0004\f\u0004\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0004\u0012\u001b\u0013\u001b\u0014\u001b\u0015\u001b\u0016\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<BlogPost> parser = PARSER;
        if (parser == null) {
          synchronized (BlogPost.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<BlogPost>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<BlogPost> PARSER;

}
