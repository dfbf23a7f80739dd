/*
 * ad7 subclass whose l method returns a fixed configuration key string.
 */
package unnamed;

public final class TimeLimitConfig extends ad7 {
    public static TimeLimitConfig INSTANCE;

    @Override
    public final String l() {
        return "com.google.firebase.perf.TimeLimitSec";
    }
}
