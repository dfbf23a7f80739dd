/*
 * Protobuf-lite enum pairing its constants with wire numbers 0 through 6, plus UNRECOGNIZED at -1.
 * internalValueMap maps a decoded number to its constant, and getNumber maps back, failing only
 * for UNRECOGNIZED.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum ContactOpType
        implements Internal.EnumLite {

    CONTACT_GET(0),

    CONTACT_UPDATE(1),

    CONTACT_DEL(2),

    REQUEST_GET(3),

    REQUEST_ACCEPT(4),

    REQUEST_REJECT(5),

    REQUEST_OWN_DEL(6),

    UNRECOGNIZED(-1),;

    public static final Internal.EnumLiteMap<
            ContactOpType> internalValueMap =
            new Internal.EnumLiteMap<
                    ContactOpType>() {
                @Override
                public ContactOpType findValueByNumber(int value) {
                    switch (value) {
                        case 0:
                            return CONTACT_GET;
                        case 1:
                            return CONTACT_UPDATE;
                        case 2:
                            return CONTACT_DEL;
                        case 3:
                            return REQUEST_GET;
                        case 4:
                            return REQUEST_ACCEPT;
                        case 5:
                            return REQUEST_REJECT;
                        case 6:
                            return REQUEST_OWN_DEL;
                        // Numbers outside 0 to 6, such as 7, give null, which leaves the caller to
                        // decide how to treat an unknown value.
                        default:
                            return null;
                    }
                }
            };

    public final int number;

    ContactOpType(int value) {
        number = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED stands for a value with no constant, so it has no number to write. Reading
        // the public number field instead would give -1 rather than this exception.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
