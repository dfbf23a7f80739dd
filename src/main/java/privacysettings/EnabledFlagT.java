/*
 * Non-instantiable holder whose static isEnabled check unconditionally returns true.
 */
package privacysettings;

public abstract class EnabledFlagT {
    public static boolean isEnabled() {
        return true;
    }
}
