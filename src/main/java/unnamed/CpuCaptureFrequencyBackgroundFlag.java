/*
 * Supplies a fixed flag name and a short key string through the two overrides; the static instance
 * field holds the one instance.
 */
package unnamed;

public final class CpuCaptureFrequencyBackgroundFlag extends SessionRegistry {
    public static CpuCaptureFrequencyBackgroundFlag instance = new CpuCaptureFrequencyBackgroundFlag();

    @Override
    public final String getFlagName() {
        return "com.google.firebase.perf.SessionsCpuCaptureFrequencyBackgroundMs";
    }

    @Override
    public final String getFlagKey() {
        return "sessions_cpu_capture_frequency_bg_ms";
    }

}
