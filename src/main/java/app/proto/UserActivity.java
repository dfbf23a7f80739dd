package app.proto;

public final class UserActivity extends com.google.protobuf.GeneratedMessageLite<UserActivity, UserActivity.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public UserActivity() {
    user_ = null;
    app_ = null;
    act_ = 0;
    extras_ = emptyProtobufList();
  }
  public static final int USER_FIELD_NUMBER = 1;
  private SessionInfo user_;
  private void setUser(SessionInfo value) {
    // null check
    value.getClass();
    this.user_ = value;
  }

  public static final int APP_FIELD_NUMBER = 2;
  private ClientInfo app_;
  private void setApp(ClientInfo value) {
    // null check
    value.getClass();
    this.app_ = value;
  }

  public static final int ACT_FIELD_NUMBER = 3;
  private int act_;
  private void setAct(ContactOpType value) {
    act_ = value.getNumber();
  }

  public static final int EXTRAS_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_;
  private void ensureExtrasIsMutable() {
    com.google.protobuf.Internal.ProtobufList<KeyValue> tmp = this.extras_;
    if (!tmp.isModifiable()) {
      this.extras_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  private void addExtras(KeyValue value) {
    // null check
    value.getClass();
    ensureExtrasIsMutable();
    extras_.add(value);
  }

  public static UserActivity getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UserActivity getDefaultInstanceShared() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private static final UserActivity DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UserActivity();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        UserActivity.class, DEFAULT_INSTANCE);
  }


  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<UserActivity, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(UserActivity.getDefaultInstance());
    }

    public Builder addExtras(KeyValue value) {
      copyOnWrite();
      instance.addExtras(value);
      return this;
    }

    public Builder setAct(ContactOpType value) {
      copyOnWrite();
      instance.setAct(value);
      return this;
    }

    public Builder setApp(ClientInfo value) {
      copyOnWrite();
      instance.setApp(value);
      return this;
    }

    public Builder setUser(SessionInfo value) {
      copyOnWrite();
      instance.setUser(value);
      return this;
    }
  }


  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserActivity();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "user_",
          "app_",
          "act_",
          "extras_",
          KeyValue.class
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\t\u0002\t\u0003\u0004\u0004\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserActivity> parser = PARSER;
        if (parser == null) {
          synchronized (UserActivity.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UserActivity>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<UserActivity> PARSER;

}
