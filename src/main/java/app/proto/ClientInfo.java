package app.proto;

public  final class ClientInfo extends
        com.google.protobuf.GeneratedMessageLite<
        ClientInfo, ClientInfo.ClientInfoBuilder> implements
        com.google.protobuf.MessageLiteOrBuilder {
  private ClientInfo() {
    appId_ = "";
    version_ = "";
    lang_ = "";
    appKey_ = "";
  }
  
  public static final int APP_ID_FIELD_NUMBER = 1;
  private String appId_;
  /**
   * <code>string app_id = 1;</code>
   */
  private void setAppId(String value) {
    value.getClass();
    appId_ = value;
  }

  public static void applyAppId(ClientInfo message, String value) {
    message.setAppId(value);
  }

  
  public static final int VERSION_FIELD_NUMBER = 2;
  private String version_;
  /**
   * <code>string version = 2;</code>
   */
  private void setVersion(String value) {
    value.getClass();
    version_ = value;
  }

  public static void applyVersion(ClientInfo message, String value) {
    message.setVersion(value);
  }

  
  public static final int LANG_FIELD_NUMBER = 3;
  private String lang_;
  /**
   * <code>string lang = 3;</code>
   */
  private void setLang(String value) {
    value.getClass();
    lang_ = value;
  }

  public static void applyLang(ClientInfo message, String value) {
    message.setLang(value);
  }

  
  public static final int OS_FIELD_NUMBER = 4;
  private int os_;
  /**
   * <code>int32 os = 4;</code>
   */
  private void setOs(int value) {
    
    os_ = value;
  }

  public static void applyOs(ClientInfo message, int value) {
    message.setOs(value);
  }

  
  public static final int APP_KEY_FIELD_NUMBER = 5;
  private String appKey_;
  /**
   * <code>string app_key = 5;</code>
   */
  private void setAppKey(String value) {
    value.getClass();
    appKey_ = value;
  }

  public static void applyAppKey(ClientInfo message, String value) {
    message.setAppKey(value);
  }

  public static ClientInfoBuilder  newBuilder() {
    return (ClientInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * <p>Protobuf type {@code ClientInfo}</p>
   */
  
  public static final class ClientInfoBuilder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
        ClientInfo, ClientInfoBuilder> implements
          com.google.protobuf.MessageLiteOrBuilder {
    // Construct using app.proto.ClientInfo.newBuilder()
    public ClientInfoBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string app_id = 1;</code>
     */
    public ClientInfoBuilder setAppId(
        String value) {
      copyOnWrite();
      applyAppId(instance,value);
      return this;
    }
    /**
     * <code>string version = 2;</code>
     */
    public ClientInfoBuilder setVersion(
        String value) {
      copyOnWrite();
      applyVersion(instance,value);
      return this;
    }
    /**
     * <code>string lang = 3;</code>
     */
    public ClientInfoBuilder setLang(
        String value) {
      copyOnWrite();
      applyLang(instance,value);
      return this;
    }
    /**
     * <code>int32 os = 4;</code>
     */
    public ClientInfoBuilder setOs(int value) {
      copyOnWrite();
      applyOs(instance,value);
      return this;
    }
    /**
     * <code>string app_key = 5;</code>
     */
    public ClientInfoBuilder setAppKey(
        String value) {
      copyOnWrite();
      applyAppKey(instance,value);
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
        return new ClientInfo();
      }
      case NEW_BUILDER: {
        return new ClientInfoBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "appId_",
            "version_",
            "lang_",
            "os_",
            "appKey_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ClientInfo> PARSER = ClientInfo.PARSER;
        if (PARSER == null) {
          synchronized (ClientInfo.class) {
            PARSER = ClientInfo.PARSER;
            if (PARSER == null) {
              ClientInfo.PARSER = PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ClientInfo>(DEFAULT_INSTANCE);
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

  private static volatile com.google.protobuf.Parser<ClientInfo> PARSER;
  private final static ClientInfo DEFAULT_INSTANCE =
      new ClientInfo();

  static {
    registerDefaultInstance(ClientInfo.class, DEFAULT_INSTANCE);
  }

  public static ClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
