/*
 * Generated message class holding one int value and a bit field. The static block creates and
 * registers a shared default instance, and dispatchMethod answers the base class's requests.
 */
package unnamed;

public final class IntValueMessage extends GeneratedMessageBase {
    private static final IntValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int value_;

    static {
        IntValueMessage intValueMessage = new IntValueMessage();
        DEFAULT_INSTANCE = intValueMessage;
        GeneratedMessageBase.registerDefaultInstance(IntValueMessage.class, intValueMessage);
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dispatchMethod(int method) {
        // The method is shifted down by one. Method 1 returns byte 1, 3 a Component2 over the
        // default instance, 4 a fresh message, 5 a builder seeded from the default, and 6 the
        // default. Method 2 and any other value end in throw null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new IntValueMessage();
            }
            if (index != 4) {
                if (index == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new IntValueBuilder(DEFAULT_INSTANCE);
        }
        Object[] objects = {"", ""};
        return new Component2(DEFAULT_INSTANCE, "", objects);
    }
}
