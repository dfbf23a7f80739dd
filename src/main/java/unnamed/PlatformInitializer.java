/*
 * Calls Bootstrap.init once, when the class is first initialized; the constructor keeps nothing.
 */
package unnamed;

public final class PlatformInitializer implements StartupHook {
    static {
        Bootstrap.init();
    }

    public PlatformInitializer(InitConfig config) {
    }
}
