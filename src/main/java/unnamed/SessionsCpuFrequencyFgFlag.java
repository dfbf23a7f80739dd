/*
 * Names a Firebase Performance flag for the foreground session CPU capture frequency, giving its
 * full name and its short key.
 */
package unnamed;

public final class SessionsCpuFrequencyFgFlag extends SessionRegistry {
    public static SessionsCpuFrequencyFgFlag INSTANCE = new SessionsCpuFrequencyFgFlag();

    @Override
    public final String getFullName() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyForegroundMs";
    }

    @Override
    public final String getKey() {
        return "sessions_cpu_capture_frequency_fg_ms";
    }
}
