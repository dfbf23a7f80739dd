package app.proto;

public  final class Response2 extends
        com.google.protobuf.GeneratedMessageLite<
        Response2, Response2.Response2Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Response2() {
    message_ = "";
  }
  /**
   * Protobuf enum {@code app.proto.Response2.RetCode}
   */
  public enum RetCode
      implements com.google.protobuf.Internal.EnumLite {

      /**
       * <code>ST_SUCCESS = 0;</code>
       */
      ST_SUCCESS(0),
      /**
       * <code>ST_ERR_SYSTEM = 1;</code>
       */
      ST_ERR_SYSTEM(1),
      /**
       * <code>ST_ERR_SESSION = 2;</code>
       */
      ST_ERR_SESSION(2),
      /**
       * <code>ST_ERR_PARAM = 3;</code>
       */
      ST_ERR_PARAM(3),
      /**
       * <code>ST_ERR_NOTFOUND = 4;</code>
       */
      ST_ERR_NOTFOUND(4),
      /**
       * <code>ST_ERR_PRIVILEGE = 5;</code>
       */
      ST_ERR_PRIVILEGE(5),
      /**
       * <code>ST_ERR_OTHER = 6;</code>
       */
      ST_ERR_OTHER(6),
      UNRECOGNIZED(-1),;

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static RetCode forNumber(int value) {
      switch (value) {
        case 0: return ST_SUCCESS;
        case 1: return ST_ERR_SYSTEM;
        case 2: return ST_ERR_SESSION;
        case 3: return ST_ERR_PARAM;
        case 4: return ST_ERR_NOTFOUND;
        case 5: return ST_ERR_PRIVILEGE;
        case 6: return ST_ERR_OTHER;
        default: return null;
      }
    }

    public static final com.google.protobuf.Internal.EnumLiteMap<
        RetCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RetCode>() {
            @Override
            public RetCode findValueByNumber(int number) {
              return RetCode.forNumber(number);
            }
          }
    ;

    public final int value;

    private RetCode(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code app.proto.Response2.ResType}
   */
  public enum ResType
      implements com.google.protobuf.Internal.EnumLite {

      /**
       * <code>REPLY = 0;</code>
       */
      REPLY(0),
      /**
       * <code>REQUEST = 1;</code>
       */
      REQUEST(1),
      /**
       * <code>TRANSFER = 2;</code>
       */
      TRANSFER(2),
      UNRECOGNIZED(-1),
    ;

    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ResType forNumber(int value) {
      switch (value) {
        case 0: return REPLY;
        case 1: return REQUEST;
        case 2: return TRANSFER;
        default: return null;
      }
    }

    public static final com.google.protobuf.Internal.EnumLiteMap<
        ResType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ResType>() {
            @Override
            public ResType findValueByNumber(int number) {
              return ResType.forNumber(number);
            }
          }
    ;

    public final int value;

    ResType(int value) {
      this.value = value;
    }
  }

  
  public static final int RETCODE_FIELD_NUMBER = 1;
  private int retCode_;
  /**
   * <code>.xa.Response2.RetCode retCode = 1;</code>
   * @return The enum numeric value on the wire for retCode.
   */
  public int getRetCodeValue() {
    return retCode_;
  }
  /**
   * <code>.xa.Response2.RetCode retCode = 1;</code>
   * @return The retCode.
   */
  public RetCode getRetCode() {
    RetCode result = RetCode.forNumber(retCode_);
    return result == null ? RetCode.UNRECOGNIZED : result;
  }
  
  public static final int MESSAGE_FIELD_NUMBER = 2;
  private String message_;
  /**
   * <code>string message = 2;</code>
   * @return The message.
   */
  public String getMessage() {
    return message_;
  }

  
  public static final int RESTYPE_FIELD_NUMBER = 3;
  private int resType_;
  /**
   * <code>.xa.Response2.ResType resType = 3;</code>
   * @return The resType.
   */
  public ResType getResType() {
    ResType result = ResType.forNumber(resType_);
    return result == null ? ResType.UNRECOGNIZED : result;
  }

  /**
   * Protobuf type {@code app.proto.Response2}
   */
  public static final class Response2Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
      Response2, Response2Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using app.proto.Response2.getDefaultInstance()
    public Response2Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @SuppressWarnings({"unchecked", "fallthrough"})
  
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Response2();
      }
      case NEW_BUILDER: {
        return new Response2Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "retCode_",
            "message_",
            "resType_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Response2> PARSER = Response2.PARSER;
        if (PARSER == null) {
          synchronized (Response2.class) {
            PARSER = Response2.PARSER;
            if (PARSER == null) {
              Response2.PARSER = PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Response2>(DEFAULT_INSTANCE);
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


  private static volatile com.google.protobuf.Parser<Response2> PARSER;
  private final static Response2 DEFAULT_INSTANCE =
      new Response2();

  static {
    registerDefaultInstance(Response2.class, DEFAULT_INSTANCE);
  }

  public  static Response2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
