/*
 * Message type holding a bit field and an enabled flag. Its shared default instance is created and
 * registered once, during class initialization.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // The code is shifted down by one: 1 returns byte 1, 3 a Component2 over the default, 4 a
        // new instance, 5 a builder over the default and 6 the default itself. Any other code
        // throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new Component2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
