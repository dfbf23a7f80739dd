package app.proto;

public final class PalStatus extends com.google.protobuf.GeneratedMessageLite<PalStatus, PalStatus.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public PalStatus() {
    palLastlogin_ = "";
    customDesc_ = "";
  }
  public static final int PAL_ID_FIELD_NUMBER = 1;
  private long palId_;
  public long getPalId() { return palId_; }

  public static final int IMG_RECV_FIELD_NUMBER = 2;
  private boolean imgRecv_;
  public static final int PAL_ACTIVE_FIELD_NUMBER = 3;
  private boolean palActive_;
  public boolean getPalActive() { return palActive_; }

  public static final int UPDATE_TIME_FIELD_NUMBER = 4;
  private long updateTime_;
  public long getUpdateTime() { return updateTime_; }

  public static final int PAL_LASTLOGIN_FIELD_NUMBER = 5;
  private String palLastlogin_;
  public String getPalLastlogin() { return palLastlogin_; }

  public static final int CUSTOM_DESC_FIELD_NUMBER = 6;
  private String customDesc_;
  public String getCustomDesc() { return customDesc_; }

  public static PalStatus getDefaultInstance() { return DEFAULT_INSTANCE; }
  private static final PalStatus DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PalStatus();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        PalStatus.class, DEFAULT_INSTANCE);
  }
  public static final class Builder
      extends com.google.protobuf.GeneratedMessageLite.Builder<
          PalStatus, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(PalStatus.getDefaultInstance());
    }


  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PalStatus();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "palId_",
          "imgRecv_",
          "palActive_",
          "updateTime_",
          "palLastlogin_",
          "customDesc_"
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0002\u0002\u0007\u0003\u0007\u0004\u0002\u0005\u0208\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PalStatus> parser = PARSER;
        if (parser == null) {
          synchronized (PalStatus.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<PalStatus>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<PalStatus> PARSER;

}
