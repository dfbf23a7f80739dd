package app.proto;

public final class ReviewInfo extends com.google.protobuf.GeneratedMessageLite<ReviewInfo, ReviewInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public ReviewInfo() {
    reviewerNicknm_ = "";
  }
  public static final int REC_ID_FIELD_NUMBER = 1;
  private long recId_;
  public long getRecId() { return recId_; }

  public static final int REVIEWER_ID_FIELD_NUMBER = 2;
  private long reviewerId_;
  public long getReviewerId() { return reviewerId_; }

  public static final int REVIEW_FIELD_NUMBER = 3;
  private int review_;
  public static final int REVIEWER_NICKNM_FIELD_NUMBER = 4;
  private String reviewerNicknm_;
  public String getReviewerNicknm() { return reviewerNicknm_; }

  public static ReviewInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
  private static final ReviewInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ReviewInfo();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ReviewInfo.class, DEFAULT_INSTANCE);
  }
  public static final class Builder
      extends com.google.protobuf.GeneratedMessageLite.Builder<
          ReviewInfo, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(ReviewInfo.getDefaultInstance());
    }


  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ReviewInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "recId_",
          "reviewerId_",
          "review_",
          "reviewerNicknm_"
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0004\u0004\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ReviewInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ReviewInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ReviewInfo>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<ReviewInfo> PARSER;

}
