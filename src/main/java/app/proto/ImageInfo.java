package app.proto;

public final class ImageInfo extends com.google.protobuf.GeneratedMessageLite<ImageInfo, ImageInfo.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public ImageInfo() {
    imageUrl_ = "";
    thumbUrl_ = "";
    imageHash_ = "";
    thumbHash_ = "";
    updateTime_ = "";
  }
  public static final int REC_ID_FIELD_NUMBER = 1;
  private long recId_;
  public long getRecId() { return recId_; }

  public static final int IMAGE_URL_FIELD_NUMBER = 2;
  private String imageUrl_;
  public String getImageUrl() { return imageUrl_; }

  public static final int THUMB_URL_FIELD_NUMBER = 3;
  private String thumbUrl_;
  public String getThumbUrl() { return thumbUrl_; }

  public static final int IMAGE_HASH_FIELD_NUMBER = 4;
  private String imageHash_;
  public static final int THUMB_HASH_FIELD_NUMBER = 5;
  private String thumbHash_;
  public static final int DISP_NO_FIELD_NUMBER = 6;
  private int dispNo_;
  public static final int UPDATE_TIME_FIELD_NUMBER = 7;
  private String updateTime_;
  public static final int IMAGE_WIDTH_FIELD_NUMBER = 8;
  private int imageWidth_;
  public int getImageWidth() { return imageWidth_; }

  public static final int IMAGE_HEIGHT_FIELD_NUMBER = 9;
  private int imageHeight_;
  public int getImageHeight() { return imageHeight_; }

  public static ImageInfo getDefaultInstance() { return DEFAULT_INSTANCE; }
  private static final ImageInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ImageInfo();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ImageInfo.class, DEFAULT_INSTANCE);
  }
  public static final class Builder
      extends com.google.protobuf.GeneratedMessageLite.Builder<
          ImageInfo, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(ImageInfo.getDefaultInstance());
    }


  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ImageInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "recId_",
          "imageUrl_",
          "thumbUrl_",
          "imageHash_",
          "thumbHash_",
          "dispNo_",
          "updateTime_",
          "imageWidth_",
          "imageHeight_"
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0004\u0007\u0208\b\u0004\t\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ImageInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ImageInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ImageInfo>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<ImageInfo> PARSER;

}
