/*
 * Lists the kinds of user action as protobuf-lite enum constants, each carrying its wire number,
 * and converts between constants and numbers. forNumber turns a wire int back into a constant or
 * null, internalValueMap hands that same lookup to the protobuf runtime, and getNumber goes the
 * other way. UNRECOGNIZED stands for any decoded value outside 0 to 11 and has no number it will
 * give out.
 */
package app.proto;

public enum ActType
    implements com.google.protobuf.Internal.EnumLite {
  ACT_PLAYLIST_GET(0),
  ACT_PLAYLIST_ADD(1),
  ACT_PLAYLIST_DEL(2),
  ACT_RADIOINFO_GET(3),
  ACT_RADIO_VISIT(4),
  ACT_RADIOPROPERTY_GET(5),
  ACT_RADIORSS_GET(6),
  ACT_RADIOCOMMENT_GET(7),
  ACT_RADIOCOMMENT_ADD(8),
  ACT_RADIOCOMMENT_UPD(9),
  ACT_RADIOCOMMENT_DEL(10),
  ACT_RADIOINFO_SYNC(11),
  UNRECOGNIZED(-1),
  ;


  /**
   * Wire value for this constant; it is -1 only for UNRECOGNIZED, which getNumber refuses to
   * return.
   */
  public final int number;

  private ActType(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    // UNRECOGNIZED marks a decoded value that matched no constant, so there is no real number to
    // send back.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ActType forNumber(int value) {
    switch (value) {
      case 0: return ACT_PLAYLIST_GET;
      case 1: return ACT_PLAYLIST_ADD;
      case 2: return ACT_PLAYLIST_DEL;
      case 3: return ACT_RADIOINFO_GET;
      case 4: return ACT_RADIO_VISIT;
      case 5: return ACT_RADIOPROPERTY_GET;
      case 6: return ACT_RADIORSS_GET;
      case 7: return ACT_RADIOCOMMENT_GET;
      case 8: return ACT_RADIOCOMMENT_ADD;
      case 9: return ACT_RADIOCOMMENT_UPD;
      case 10: return ACT_RADIOCOMMENT_DEL;
      case 11: return ACT_RADIOINFO_SYNC;
      // Any value outside 0 to 11 yields null, for example 12 or -1; SyncResponse.getAct turns
      // that null into UNRECOGNIZED.
      default: return null;
    }
  }

  public static final com.google.protobuf.Internal.EnumLiteMap<
      ActType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ActType>() {
          public ActType findValueByNumber(int number) {
            return ActType.forNumber(number);
          }
        };

  public static ActType[] allValues() {
    // Builds a new array on each call, in wire-number order with UNRECOGNIZED last.
    return new ActType[] {
        ACT_PLAYLIST_GET, ACT_PLAYLIST_ADD, ACT_PLAYLIST_DEL, ACT_RADIOINFO_GET, ACT_RADIO_VISIT, ACT_RADIOPROPERTY_GET, ACT_RADIORSS_GET, ACT_RADIOCOMMENT_GET, ACT_RADIOCOMMENT_ADD, ACT_RADIOCOMMENT_UPD, ACT_RADIOCOMMENT_DEL, ACT_RADIOINFO_SYNC, UNRECOGNIZED,
    };
  }


}
