/*
 * Message type holding a hea profile and two wwc values. A shared default instance backs both
 * static parsers and the u method, which hands out a descriptor, a new instance or an n8a
 * depending on the step.
 */
package unnamed;

public final class UserSettings extends mxc {
    private static final UserSettings zze;
    private int zza;
    private hea zzb;
    private wwc zzc;
    private wwc zzd;

    public static UserSettings parseFromBytes(final byte[] bytes, final exc registry) throws xxc {
        // The whole array is parsed against the default instance, and mxc.x runs on the result
        // before the cast.
        mxc message = mxc.w(UserSettings.zze, bytes, bytes.length, registry);
        mxc.x(message);
        return (UserSettings) message;
    }

    public static UserSettings parseFrom(final uwc input, final exc registry) {
        return (UserSettings) mxc.l(UserSettings.zze, input, registry);
    }

    @Override
    public final Object u(final int n, final mxc message) {
        // Step 2 gives an nyc descriptor over a four-element string array, step 3 a new instance
        // and step 4 an n8a on the default; any other step returns null.
        final int step = xj1.y(n);
        if (step != 2) {
            if (step != 3) {
                if (step != 4) {
                    return null;
                }
                return new n8a(UserSettings.zze);
            } else {
                return new UserSettings();
            }
        } else {
            final Object[] array = {"", "", "", ""};
            return new nyc(UserSettings.zze, "", array);
        }
    }

    public final hea getProfile() {
        final hea profile = this.zzb;
        // An unset profile yields hea.G() instead of the null field.
        if (profile == null) {
            return hea.G();
        }
        return profile;
    }

    public final wwc getIdentifier() {
        return this.zzc;
    }

    public final wwc getSignature() {
        return this.zzd;
    }

    static {
        // The static block runs during class initialisation, before any static parse method
        // executes, so zze is set whenever they use it.
        zze = new UserSettings();
        mxc.s(UserSettings.class, UserSettings.zze);
    }

    public UserSettings() {
        // Both wwc fields start at wwc.b, with zzd sharing the same reference as zzc.
        this.zzc = wwc.b;
        this.zzd = this.zzc;
    }
}
