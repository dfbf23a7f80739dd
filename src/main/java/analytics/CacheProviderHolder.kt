/*
 * Wraps an optional Store, null by default, as an AnalyticsComponent.
 */
package analytics

class CacheProviderHolder(
    val provider: Store? = null,
) : AnalyticsComponent
