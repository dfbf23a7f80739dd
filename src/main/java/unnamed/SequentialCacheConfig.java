/*
 * Holds a long ads flag for the sequential cache load delay, defaulting to -1.
 */
package unnamed;

public abstract class SequentialCacheConfig {
    public static final AdsFlag SEQUENTIAL_CACHE_DELAY_FLAG = AdsFlag.forLong(-1L, "gads:sequential_cache_delay_to_load_seconds");
}
