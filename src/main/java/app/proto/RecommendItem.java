package app.proto;

public final class RecommendItem extends
        com.google.protobuf.GeneratedMessageLite<
                RecommendItem,
                RecommendItem.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    public static final int REC_ID_FIELD_NUMBER = 1;
    private long recId_;
    public long getRecId() {
        return recId_;
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    private String title_ = "";
    public static final int DESC_FIELD_NUMBER = 3;
    private String desc_ = "";
    public static final int URL_FIELD_NUMBER = 4;
    private String url_ = "";
    public static final int REPORT_DATE_FIELD_NUMBER = 5;
    private String reportDate_ = "";
    public static final int PRODUCT_ID_FIELD_NUMBER = 6;
    private long productId_;
    public static final int PRODUCT_CONTENT_URL_FIELD_NUMBER = 7;
    public static final int PRODUCT_VIEW_TMPL_ID_FIELD_NUMBER = 8;
    private int productViewTmplId_;
    public static final int FORMAT_FIELD_NUMBER = 9;
    private String format_ = "";
      private String productContentUrl_ = "";
      public static final int PRODUCT_FLAG_FIELD_NUMBER = 10;
      private int productFlag_;
      public static final int RSS_ID_FIELD_NUMBER = 11;
      private long rssId_;
      public long getRssId() {
              return rssId_;
          }

          public String getTitle() {
              return title_;
          }

          public String getDesc() {
              return desc_;
          }

          public String getUrl() {
              return url_;
          }

          public String getReportDate() {
              return reportDate_;
          }

          @Override
          public final Object dynamicMethod(
                  MethodToInvoke method,
                  Object arg0, Object arg1) {
              switch (method) {
                  case NEW_MUTABLE_INSTANCE: {
                      return new RecommendItem();
                  }
                  case NEW_BUILDER: {
                      return new Builder();
                  }
                  case BUILD_MESSAGE_INFO: {
                      Object[] objects = new Object[]{
                              "recId_",
                              "title_",
                              "desc_",
                              "url_",
                              "reportDate_",
                              "productId_",
                              "productContentUrl_",
                              "productViewTmplId_",
                              "format_",
                              "productFlag_",
                              "rssId_",
                      };
                      String info =
                              "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0208\b\u0004\t\u0208\n\u0004\u000b\u0002";
                      return newMessageInfo(
                              DEFAULT_INSTANCE, info, objects);
                  }
                  case GET_DEFAULT_INSTANCE: {
                      return DEFAULT_INSTANCE;
                  }
                  case GET_PARSER: {
                      com.google.protobuf.Parser<RecommendItem> parser = PARSER;
                      if (parser == null) {
                          synchronized (RecommendItem.class) {
                              parser = PARSER;
                              if (parser == null) {
                                  PARSER =
                                          parser =
                                                  new DefaultInstanceBasedParser<RecommendItem>(
                                                          DEFAULT_INSTANCE);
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


          private static final RecommendItem DEFAULT_INSTANCE;
          static {
              RecommendItem defaultInstance = new RecommendItem();
              // New instances are implicitly immutable so no need to make
              // immutable.
              DEFAULT_INSTANCE = defaultInstance;
              com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                      RecommendItem.class, defaultInstance);
          }

          public static RecommendItem getDefaultInstance() {
              return DEFAULT_INSTANCE;
          }

          private static volatile com.google.protobuf.Parser<RecommendItem> PARSER;

          public static final class Builder extends
                  com.google.protobuf.GeneratedMessageLite.Builder<
                          RecommendItem, Builder> implements
                  com.google.protobuf.MessageLiteOrBuilder {
              public Builder() {
                  super(RecommendItem.getDefaultInstance());
              }

          }
}
