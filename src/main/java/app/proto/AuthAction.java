/*
 * Enumerates authentication steps as protobuf-lite enum constants with wire numbers 0 to 8, plus
 * UNRECOGNIZED for values that match none of them. The number-to-constant lookup in
 * internalValueMap scans allValues, and getNumber returns the stored value except for
 * UNRECOGNIZED.
 */
package app.proto;

public enum AuthAction
        implements com.google.protobuf.Internal.EnumLite {
    SEED(0),
    DEVICE_CHECK(1),
    DEVICE_LOGIN(2),
    USER_LOGIN(3),
    OAUTH_NEW_ACCOUNT(4),
    OAUTH_LINK_ACCOUNT(5),
    OAUTH_LOGIN(6),
    AUTH_KEEP_ALIVE(7),
    DELETE_OAUTH_USER(8),
    UNRECOGNIZED(-1),
    ;

    public static final com.google.protobuf.Internal.EnumLiteMap<AuthAction> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<AuthAction>() {
                public AuthAction findValueByNumber(int number) {
                    // Linear scan over a freshly built array on every lookup. For example 3
                    // returns USER_LOGIN, while 9 or -1 return null because UNRECOGNIZED is
                    // skipped.
                    for (AuthAction action : allValues()) {
                        if (action != UNRECOGNIZED && action.value == number) {
                            return action;
                        }
                    }
                    return null;
                }
            };

    public static AuthAction[] allValues() {
        return new AuthAction[]{SEED, DEVICE_CHECK, DEVICE_LOGIN, USER_LOGIN, OAUTH_NEW_ACCOUNT, OAUTH_LINK_ACCOUNT,
                OAUTH_LOGIN, AUTH_KEEP_ALIVE, DELETE_OAUTH_USER, UNRECOGNIZED};
    }

    @Override
    public final int getNumber() {
        // An unknown value has no wire number to give, so asking for one throws.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    AuthAction(int value) {
        this.value = value;
    }

    public final int value;

}
