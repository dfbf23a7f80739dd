/*
 * Maps the numeric wire values 0 through 13 to named message kinds and back, in the form protobuf
 * lite expects of an enum. forNumber turns an incoming number into a constant, internalValueMap
 * hands that same lookup to the protobuf runtime, and getNumber gives back the stored number when
 * sending.
 */
package app.proto;

public enum MessageType
    implements com.google.protobuf.Internal.EnumLite  {

    KEEP_ALIVE(0),
    
    CHAT_MESSAGE(1),
    
    TYPING_INDICATOR(2),
    
    FRIEND_INVITATION(3),
    
    DRAVIVEX(4),
    
    GROUP(5),
    
    GROUP_MESSAGE(6),
    
    GROUP_REQUEST(7),
    
    REQUEST_PERMISSION(8),
    
    UPDATE_PERMISSION(9),
    
    MESSAGE_CENTER(10),
    
    BLACKLIST_UPDATE(11),
    
    SERVER_SHUTDOWN(12),
    
    USER_GEO_COUNTRY(13),
    
    /**
     * Stands for any number outside 0 to 13; forNumber never returns it, so callers must turn a
     * null result into it themselves.
     */
    UNRECOGNIZED(-1);

    @Override
    public final int getNumber() {
      // Its -1 is not a real wire value, so asking for it throws instead of sending -1.
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    
    public static MessageType forNumber(int value) {
      switch (value) {
        case 0: return KEEP_ALIVE;
        case 1: return CHAT_MESSAGE;
        case 2: return TYPING_INDICATOR;
        case 3: return FRIEND_INVITATION;
        case 4: return DRAVIVEX;
        case 5: return GROUP;
        case 6: return GROUP_MESSAGE;
        case 7: return GROUP_REQUEST;
        case 8: return REQUEST_PERMISSION;
        case 9: return UPDATE_PERMISSION;
        case 10: return MESSAGE_CENTER;
        case 11: return BLACKLIST_UPDATE;
        case 12: return SERVER_SHUTDOWN;
        case 13: return USER_GEO_COUNTRY;
        // Unknown numbers, such as 14 or -1, give null rather than UNRECOGNIZED.
        default: return null;
      }
    }

    public static final com.google.protobuf.Internal.EnumLiteMap<
        MessageType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MessageType>() {
            @Override
            public MessageType findValueByNumber(int number) {
              return MessageType.forNumber(number);
            }
          }
          ;

    /**
     * Reading this field directly on UNRECOGNIZED yields -1, without the check that getNumber
     * makes.
     */
    public final int value;

    MessageType(int value) {
      this.value = value;
    }
}
