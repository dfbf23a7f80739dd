/*
 * Builds one default instance in the static block and passes it to ProtoMessageLite.s.
 * dynamicMethod switches on AppUtils3.y(i): 2 returns an nyc over the default instance and an
 * Object array, 3 a new instance, 4 an n8a over the default. Other values return null.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoMessageLite {
    private static final SettingsMessage3 zzd;
    private int zza;
    private int zzb;
    /**
     * Every new instance starts with -1 here rather than 0.
     */
    private long zzc = -1L;

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        zzd = settingsMessage3;
        ProtoMessageLite.s(SettingsMessage3.class, settingsMessage3);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageLite message) {
        switch (AppUtils3.y(i)) {
            case 2:
                return new nyc(zzd, "", new Object[]{"", "", l8a.g, ""});
            case 3:
                return new SettingsMessage3();
            case 4:
                return new n8a(zzd);
            default:
                return null;
        }
    }
}
