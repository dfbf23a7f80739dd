/*
 * Feature switch whose static check returns true on every call.
 */
package app.blog.ui;

public abstract class FeatureGateB {
    public static boolean isEnabled() {
        return true;
    }
}
