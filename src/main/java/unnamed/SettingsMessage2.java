/*
 * Message type with two numbered fields that registers a shared default instance with mxc when the
 * class loads; u serves schema data, new instances and builders from that default by ordinal.
 */
package unnamed;

public final class SettingsMessage2 extends mxc {
    public static final int FIRST_FIELD_NUMBER = 1;
    public static final int SECOND_FIELD_NUMBER = 2;

    private static final SettingsMessage2 DEFAULT_INSTANCE;

    static {
        SettingsMessage2 defaultInstance = new SettingsMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        mxc.s(SettingsMessage2.class, defaultInstance);
    }

    // These field names are resolved reflectively by the message schema.
    private qxc zze = nxc.e;
    private int zzc;
    private int zzd;

    @Override
    public final Object u(int i, mxc message) {
        // Ordinal 2 returns an nyc built from the default instance and an object array, 3 a fresh
        // message, 4 a builder over the default instance, and any other ordinal null.
        int ordinal = MapUtils.toOrdinal(i);

        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new SettingsMessage2Builder(DEFAULT_INSTANCE);
            }
            return new SettingsMessage2();
        }

        Object[] objects = new Object[]{"", "", ProtoDefaults.VERIFIER, ""};
        SettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
        return new nyc(defaultInstance, "", objects);
    }
}
