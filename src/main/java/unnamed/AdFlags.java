/*
 * Declares two feature flags by key with their defaults: true for the ad key flag and false for
 * the instrumentation flag.
 */
package unnamed;

public abstract class AdFlags {
    public static final FeatureFlag AD_KEY_ENABLED;
    public static final FeatureFlag ADSHIELD_INSTRUMENTATION_ENABLED;

    static {
        AD_KEY_ENABLED = FeatureFlag.of("gads:ad_key_enabled", true);
        ADSHIELD_INSTRUMENTATION_ENABLED = FeatureFlag.of("gads:adshield:enable_adshield_instrumentation", false);
    }
}
