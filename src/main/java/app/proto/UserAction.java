package app.proto;

public final class UserAction extends
        com.google.protobuf.GeneratedMessageLite<
                UserAction,
                UserAction.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
  public static final int USER_FIELD_NUMBER = 1;
  private SessionInfo user_;
  private void assignUser(SessionInfo value) {
    value.getClass();
    user_ = value;
    
  }

  public static final int APP_FIELD_NUMBER = 2;
  private ClientInfo app_;
  private void assignApp(ClientInfo value) {
    value.getClass();
    app_ = value;
    
  }

  public static final int ACT_FIELD_NUMBER = 3;
  private int act_;
  public final void assignAct(ActType value) {
    act_ = value.getNumber();
    
  }

  public static final int RADIO_ID_FIELD_NUMBER = 4;
  private int radioIdMemoizedSerializedSize = -1;
  private com.google.protobuf.Internal.LongList radioId_ = emptyLongList();
  public static final int EXTRAS_FIELD_NUMBER = 5;
  private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_ = emptyProtobufList();
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserAction();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[]{
              "user_",
              "app_",
              "act_",
              "radioId_",
              "extras_",
              KeyValue.class,
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0002\u0000\u0001\t\u0002\t\u0003\u0004\u0004%\u0005\u001b";
          return newMessageInfo(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UserAction> parser = PARSER;
        if (parser == null) {
          synchronized (UserAction.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<UserAction>(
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


  private static final UserAction DEFAULT_INSTANCE;
  static {
    UserAction defaultInstance = new UserAction();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserAction.class, defaultInstance);
  }

  public static UserAction getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserAction> PARSER;

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        UserAction, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(UserAction.getDefaultInstance());
    }

    public Builder addExtras(KeyValue value) {
      copyOnWrite();
      UserAction.addExtra(instance, value);
      return this;
    }

    public Builder addRadioId(long value) {
      copyOnWrite();
      UserAction.setRadioId(instance, value);
      return this;
    }

    public Builder setAct(ActType value) {
      copyOnWrite();
      UserAction.setAct(instance, value);
      return this;
    }

    public Builder setApp(ClientInfo value) {
      copyOnWrite();
      UserAction.setApp(instance, value);
      return this;
    }

    public Builder setUser(SessionInfo value) {
      copyOnWrite();
      UserAction.setUser(instance, value);
      return this;
    }

  }

  public static UserAction getDefaultInstanceAlias(){
    return DEFAULT_INSTANCE;
  }
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static void setUser(UserAction msg, SessionInfo user) {
    msg.assignUser(user);
  }
  public static void setApp(UserAction msg, ClientInfo app) {
    msg.assignApp(app);
  }
  public static void setAct(UserAction msg,ActType act) {
    msg.assignAct(act);
  }
  public static void setRadioId(UserAction msg, long n) {
    msg.addRadioId(n);
  }
  public final void addRadioId(long value) {
    ensureRadioIdMutable();
    radioId_.addLong(value);
  }
  public final void ensureRadioIdMutable() {
    com.google.protobuf.Internal.LongList tmp = radioId_;
    if (!tmp.isModifiable()) {
      radioId_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  public static void addExtra(UserAction msg, final KeyValue it) {
    msg.appendExtra(it);
  }
  public final void appendExtra(KeyValue value) {
    value.getClass();
    ensureExtrasMutable();
    extras_.add(value);
  }
  public final void ensureExtrasMutable() {
    com.google.protobuf.Internal.ProtobufList<KeyValue> tmp = extras_;
    if (!tmp.isModifiable()) {
      extras_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }

}
