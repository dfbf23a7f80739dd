/*
 * A generated message type with four private fields that registers one shared default instance
 * with GeneratedMessageBase when the class loads. f answers numbered requests: 1 gives byte 1, 3 a
 * vld descriptor built on the default instance, 4 a new empty instance, 5 a ujb wrapping the
 * default, and 6 the default itself.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageBase {
    private static final SettingsProto DEFAULT_INSTANCE;
    private int zzd;
    private nvb zze;
    private h9d zzf;
    private int zzg;

    static {
        SettingsProto instance = new SettingsProto();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.l(SettingsProto.class, instance);
    }

    @Override
    public final Object f(int i) {
        Object result;
        // Any other request, including 2, reaches throw null and so ends in NullPointerException.
        switch (i - 1) {
            case 0:
                result = (byte) 1;
                break;
            case 1:
            default:
                throw null;
            case 2:
                result = new vld(DEFAULT_INSTANCE, "", new Object[]{"", "", "", TextInputClassifier.KIND_17, ""});
                break;
            case 3:
                result = new SettingsProto();
                break;
            case 4:
                result = new ujb(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
        }
        return result;
    }

}
