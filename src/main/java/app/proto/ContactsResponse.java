package app.proto;

import java.util.List;

public final class ContactsResponse extends com.google.protobuf.GeneratedMessageLite<ContactsResponse, ContactsResponse.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  public ContactsResponse() {
    resp_ = null;
    act_ = 0;
    contacts_ = emptyProtobufList();
    extras_ = emptyProtobufList();
  }
  public static final int RESP_FIELD_NUMBER = 1;
  private Response2 resp_;
  public Response2 getResp() {
    Response2 resp = this.resp_;
    return resp == null ? Response2.getDefaultInstance() : resp;
  }

  public static final int ACT_FIELD_NUMBER = 2;
  private int act_;
  public static final int CONTACTS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<PalStatus> contacts_;
  public List<PalStatus> getContactsList() {
    return contacts_;
  }

  public static final int EXTRAS_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_;
  public static ContactsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ContactsResponse getDefaultInstanceShared() {
    return DEFAULT_INSTANCE;
  }

  private static final ContactsResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ContactsResponse();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ContactsResponse.class, DEFAULT_INSTANCE);
  }


  public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ContactsResponse, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    public Builder() {
      super(ContactsResponse.getDefaultInstance());
    }


  }


  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ContactsResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
          "resp_",
          "act_",
          "contacts_",
          PalStatus.class,
          "extras_",
          KeyValue.class
          };
          String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0002\u0000\u0001\t\u0002\u0004\u0003\u001b\u0004\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ContactsResponse> parser = PARSER;
        if (parser == null) {
          synchronized (ContactsResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<ContactsResponse>(DEFAULT_INSTANCE);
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
  private static volatile com.google.protobuf.Parser<ContactsResponse> PARSER;

}
