/*
 * Defines a protobuf-lite enum whose constants carry wire numbers 0 through 8, plus UNRECOGNIZED
 * at -1 for values with no matching constant. internalValueMap turns a decoded number back into a
 * constant, and getNumber goes the other way.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum ActionType
        implements Internal.EnumLite {

    UPDATE_ACTIVE(0),

    UPDATE_PUSH_ID(1),

    UPDATE_POS(2),

    UPDATE_INFO(3),

    REPORT_VIEW(4),

    LIKE_PAL(5),

    DELETE_LOCATION(6),

    ENABLE_LOCATION(7),

    USER_KEEP_ALIVE(8),
    /**
     * Its -1 never reaches the wire: getNumber refuses it, and the lookup map never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    public static final Internal.EnumLiteMap<
            ActionType> internalValueMap =
            new Internal.EnumLiteMap<
                    ActionType>() {
                @Override
                public ActionType findValueByNumber(int value) {
                    switch (value) {
                        case 0:
                            return UPDATE_ACTIVE;
                        case 1:
                            return UPDATE_PUSH_ID;
                        case 2:
                            return UPDATE_POS;
                        case 3:
                            return UPDATE_INFO;
                        case 4:
                            return REPORT_VIEW;
                        case 5:
                            return LIKE_PAL;
                        case 6:
                            return DELETE_LOCATION;
                        case 7:
                            return ENABLE_LOCATION;
                        case 8:
                            return USER_KEEP_ALIVE;
                        // Any number outside 0 to 8, such as 9 or -1, yields null rather than
                        // UNRECOGNIZED, so a new constant needs its own case here as well.
                        default:
                            return null;
                    }
                }
            };

    /**
     * This field is public and final, so reading it directly skips the UNRECOGNIZED check in
     * getNumber and gives -1.
     */
    public final int number;

    ActionType(int value) {
        number = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
