/*
 * Non-instantiable holder whose static isEnabled check unconditionally returns true.
 */
package privacysettings;

public abstract class EnabledFlagE0 {
    public static boolean isEnabled() {
        return true;
    }
}
