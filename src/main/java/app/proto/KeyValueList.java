package app.proto;

public  final class KeyValueList extends
    com.google.protobuf.GeneratedMessageLite<
        KeyValueList, KeyValueList.KeyValueListBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private KeyValueList() {
    key_ = "";
    values_ = emptyProtobufList();
  }
  /**
   * Protobuf type {@code app.proto.KeyValueList}
   */
  public static final class KeyValueListBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          KeyValueList, KeyValueListBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using app.proto.KeyValueList.getDefaultInstance()
    public KeyValueListBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  public static final int KEY_FIELD_NUMBER = 1;
  /**
   * <code>string key = 1;</code>
   */
  private String key_;

  public static final int VALUES_FIELD_NUMBER = 2;
  /**
   * <code>repeated .xa.KeyValue values = 2;</code>
   */
  private com.google.protobuf.Internal.ProtobufList<KeyValue> values_;

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeyValueList();
      }
      case NEW_BUILDER: {
        return new KeyValueListBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "key_",
            "values_",
            KeyValue.class,
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KeyValueList> PARSER = KeyValueList.PARSER;
        if (PARSER == null) {
          synchronized (KeyValueList.class) {
            PARSER = KeyValueList.PARSER;
            if (PARSER == null) {
              KeyValueList.PARSER = PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<KeyValueList>(DEFAULT_INSTANCE);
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


  private static volatile com.google.protobuf.Parser<KeyValueList> PARSER;
  private final static KeyValueList DEFAULT_INSTANCE =
      new KeyValueList();

  static {
    registerDefaultInstance(KeyValueList.class, DEFAULT_INSTANCE);
  }

  public static KeyValueList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
