/*
 * Non-instantiable holder whose static isEnabled check unconditionally returns true.
 */
package privacysettings;

public abstract class EnabledFlagY0 {
    public static boolean isEnabled() {
        return true;
    }
}
