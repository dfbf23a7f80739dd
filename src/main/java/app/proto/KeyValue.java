package app.proto;

public  final class KeyValue extends
    com.google.protobuf.GeneratedMessageLite<
        KeyValue, KeyValue.KeyValueBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
    public KeyValue() {
    key_ = "";
    value_ = "";
  }

  public static final int KEY_FIELD_NUMBER = 1;
  private String key_;
  /**
   * <code>string key = 1;</code>
   * @return The key.
   */
  public String getKey() {
    return key_;
  }

  public static void applyKey(KeyValue message, String value) {
    message.setKey(value);
  }

  private void setKey(String stringValue) {
    stringValue.getClass();
    key_ = stringValue;
  }

  public static final int VALUE_FIELD_NUMBER = 2;
  private String value_;
  /**
   * <code>string value = 2;</code>
   * @return The value.
   */
  public String getValue() {
    return value_;
  }
  public static void applyValue(KeyValue message, String value) {
    message.setValue(value);
  }
  private void setValue(
      String stringValue) {
    stringValue.getClass();

    value_ = stringValue;
  }

  public static KeyValueBuilder  newBuilder() {
    return (KeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }


  /**
   * Protobuf type {@code app.proto.KeyValue}
   */
  public static final class KeyValueBuilder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
        KeyValue, KeyValueBuilder> implements
          com.google.protobuf.MessageLiteOrBuilder {
    // Construct using app.proto.KeyValue.newBuilder()
    public KeyValueBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string key = 1;</code>
     * @param value The key to set.
     * @return This builder for chaining.
     */
    public KeyValueBuilder setKey(
        String value) {
      copyOnWrite();
      applyKey(instance, value);
      return this;
    }

    /**
     * <code>string value = 2;</code>
     * @param value The value to set.
     * @return This builder for chaining.
     */
    public KeyValueBuilder setValue(
        String value) {
      copyOnWrite();
      applyValue(instance, value);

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
        return new KeyValue();
      }
      case NEW_BUILDER: {
        return new KeyValueBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "key_",
            "value_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<KeyValue> PARSER = KeyValue.PARSER;
        if (PARSER == null) {
          synchronized (KeyValue.class) {
            PARSER = KeyValue.PARSER;
            if (PARSER == null) {
              KeyValue.PARSER = PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<KeyValue>(DEFAULT_INSTANCE);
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


  private static volatile com.google.protobuf.Parser<KeyValue> PARSER;
  private final static KeyValue DEFAULT_INSTANCE =
      new KeyValue();

  static {
    registerDefaultInstance(KeyValue.class, DEFAULT_INSTANCE);
  }

  public  static KeyValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
