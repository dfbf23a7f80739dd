/*
 * Declares boolean configuration flags as shared static constants. Each is built once through
 * ConfigFlag.ofBoolean from a key string and a default value, and callers read these fields
 * instead of building their own flags.
 */
package unnamed;

public abstract class FeatureFlags {
    public static final ConfigFlag adapterInitialization = ConfigFlag.ofBoolean("gads:adapter_initialization:red_button", false);
    public static final ConfigFlag adapterSettings = ConfigFlag.ofBoolean("gads:adapter_settings:red_button", false);
    public static final ConfigFlag mediationServingDomain = ConfigFlag.ofBoolean("gads:mediation_serving_domain:red_button", false);
    public static final ConfigFlag appExitForceStop = ConfigFlag.ofBoolean("gads:csi:app_exit_info:force_stop", false);
    public static final ConfigFlag bannerRefreshSequentialCaching = ConfigFlag.ofBoolean("gads:banner_refresh_sequential_caching:red_button", false);
    /**
     * Only this flag defaults to true; every other flag declared here defaults to false.
     */
    public static final ConfigFlag adaptiveBannerFailInvalidAdSize = ConfigFlag.ofBoolean("gads:adaptive_banner:fail_invalid_ad_size", true);
    public static final ConfigFlag signalAdapters = ConfigFlag.ofBoolean("gads:signal_adapters:red_button", false);
    public static final ConfigFlag useNonTemplatedClientSdkcore = ConfigFlag.ofBoolean("gads:use_non_templated_client_sdkcore:enabled", false);
}
