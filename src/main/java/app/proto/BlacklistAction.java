/*
 * Maps blacklist actions to their protobuf wire numbers and back, through the lookup map, so that
 * messages can store an action as a plain int.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum BlacklistAction implements Internal.EnumLite {
    USER_BLACKLIST_SYNC(0),
    PAL_BLACKLIST_SYNC(1),
    USER_BLACKLIST_GET(2),
    USER_BLACKLIST_ADD(3),
    USER_BLACKLIST_DEL(4),
    UNRECOGNIZED(-1),
    ;

    public static final Internal.EnumLiteMap<BlacklistAction> internalValueMap =
            new Internal.EnumLiteMap<BlacklistAction>() {
                @Override
                public BlacklistAction findValueByNumber(int number) {
                    switch (number) {
                        case 0: return USER_BLACKLIST_SYNC;
                        case 1: return PAL_BLACKLIST_SYNC;
                        case 2: return USER_BLACKLIST_GET;
                        case 3: return USER_BLACKLIST_ADD;
                        case 4: return USER_BLACKLIST_DEL;
                        // Any number outside 0 to 4 gives null, not UNRECOGNIZED, so callers must
                        // handle null. For example, 7 returns null, and so does -1.
                        default: return null;
                    }
                }
            };

    public final int value;

    private BlacklistAction(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED holds -1 as a marker, but asking for its number throws, so -1 is never
        // returned here.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
