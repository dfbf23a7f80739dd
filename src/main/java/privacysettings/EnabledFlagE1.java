/*
 * Non-instantiable holder whose static isEnabled check unconditionally returns true.
 */
package privacysettings;

public abstract class EnabledFlagE1 {
    public static boolean isEnabled() {
        return true;
    }
}
