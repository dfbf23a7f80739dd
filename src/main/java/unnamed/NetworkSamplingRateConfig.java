/*
 * Supplies the remote config key for the network request sampling rate.
 */
package unnamed;

public final class NetworkSamplingRateConfig extends FlowMerge {
    public static NetworkSamplingRateConfig instance;

    @Override
    public final String getRemoteKey() {
        return "com.google.firebase.perf.NetworkRequestSamplingRate";
    }
}
