package app.proto;

public  final class SessionInfo extends
        com.google.protobuf.GeneratedMessageLite<
        SessionInfo, SessionInfo.SessionInfoBuilder> implements
        com.google.protobuf.MessageLiteOrBuilder {
  private SessionInfo() {
    sessionKey_ = "";
    devId_ = "";
    secKey_ = "";
  }

  public static final int USER_ID_FIELD_NUMBER = 1;
  private long userId_;
  /**
   * <code>int64 userId = 1;</code>
   */
  private void setUserId(long value) {

    userId_ = value;
  }

  public static void applyUserId(SessionInfo message, long value) {
    message.setUserId(value);
  }

  
  public static final int SESSION_KEY_FIELD_NUMBER = 2;
  private String sessionKey_;
  /**
   * <code>string sessionKey = 2;</code>
   */
  private void setSessionKey(String value) {
    value.getClass();
    sessionKey_ = value;
  }

  public static void applySessionKey(SessionInfo message, String value) {
    message.setSessionKey(value);
  }

  
  public static final int DEV_ID_FIELD_NUMBER = 3;
  private String devId_;
  /**
   * <code>string devId = 3;</code>
   */
  private void setDevId(String value) {
    value.getClass();
    devId_ = value;
  }

  public static void applyDevId(SessionInfo message, String value) {
    message.setDevId(value);
  }

  
  public static final int SEQ_NO_FIELD_NUMBER = 4;
  private long seqNo_;
  /**
   * <code>int64 seqNo = 4;</code>
   */
  private void setSeqNo(long value) {

    seqNo_ = value;
  }

  public static void applySeqNo(SessionInfo message, long value) {
    message.setSeqNo(value);
  }


  
  public static final int SEC_KEY_FIELD_NUMBER = 5;
  private String secKey_;
  /**
   * <code>string secKey = 5;</code>
   */
  private void setSecKey(String value) {
    value.getClass();
    secKey_ = value;
  }

  public static void applySecKey(SessionInfo message, String value) {
    message.setSecKey(value);
  }

  public static SessionInfoBuilder newBuilder() {
    return (SessionInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code app.proto.SessionInfo}
   */
  public static final class SessionInfoBuilder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
        SessionInfo, SessionInfoBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
    // Construct using app.proto.SessionInfo.newBuilder()
    public SessionInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int64 seqNo = 4;</code>
     * @param value The seqNo to set.
     * @return This builder for chaining.
     */
    public SessionInfoBuilder setSeqNo(long value) {
      copyOnWrite();
      applySeqNo(instance,value);
      return this;
    }

    /**
     * <code>string secKey = 5;</code>
     * @param value The secKey to set.
     * @return This builder for chaining.
     */
    public SessionInfoBuilder setSecKey(
            String value) {
      copyOnWrite();
      applySecKey(instance,value);
      return this;
    }

    /**
     * <code>int64 userId = 1;</code>
     * @param value The userId to set.
     * @return This builder for chaining.
     */
    public SessionInfoBuilder setUserId(long value) {
      copyOnWrite();
      applyUserId(instance,value);
      return this;
    }

    /**
     * <code>string sessionKey = 2;</code>
     * @param value The sessionKey to set.
     * @return This builder for chaining.
     */

    public SessionInfoBuilder setSessionKey(
            String value) {
      copyOnWrite();
      applySessionKey(instance,value);
      return this;
    }


    /**
     * <code>string devId = 3;</code>
     * @param value The devId to set.
     * @return This builder for chaining.
     */

    public SessionInfoBuilder setDevId(
            String value) {
      copyOnWrite();
      applyDevId(instance,value);
      return this;
    }
  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SessionInfo();
      }
      case NEW_BUILDER: {
        return new SessionInfoBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "userId_",
            "sessionKey_",
            "devId_",
            "seqNo_",
            "secKey_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0002\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<SessionInfo> PARSER = SessionInfo.PARSER;
        if (PARSER == null) {
          synchronized (SessionInfo.class) {
            PARSER = SessionInfo.PARSER;
            if (PARSER == null) {
              SessionInfo.PARSER = PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<SessionInfo>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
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


  private static volatile com.google.protobuf.Parser<SessionInfo> PARSER;
  private final static SessionInfo DEFAULT_INSTANCE =
      new SessionInfo();

  static {
    registerDefaultInstance(SessionInfo.class, DEFAULT_INSTANCE);
  }

  public static SessionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
