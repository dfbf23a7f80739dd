/*
 * Message type whose f method answers numbered requests with a byte 1, a vld descriptor over its
 * shared default instance, a fresh instance, a t8d around the default, or the default itself.
 */
package unnamed;

public final class ConfigMessage5 extends ijd {
    private int zzd;
    private int zze;
    private int zzf;
    private static final ConfigMessage5 zzb;

    static {
        var instance = new ConfigMessage5();
        zzb = instance;
        ijd.l(ConfigMessage5.class, instance);
    }

    @Override
    public final Object f(int index) {
        // The index is shifted down by one, so f(1) yields the byte and f(6) the shared default.
        switch (index - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] obj2 = new Object[]{"", "", lb7.Y, "", m38.V};
                return new vld(ConfigMessage5.zzb, "", obj2);
            case 3:
                return new ConfigMessage5();
            case 4:
                return new t8d(ConfigMessage5.zzb);
            case 5:
                return ConfigMessage5.zzb;
        }
    }
}
