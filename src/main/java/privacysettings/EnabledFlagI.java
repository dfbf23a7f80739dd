/*
 * Non-instantiable holder whose static isEnabled check unconditionally returns true.
 */
package privacysettings;

public abstract class EnabledFlagI {
    public static boolean isEnabled() {
        return true;
    }
}
