package analytics

class CacheInitializer(
    val provider: Store = ProviderRegistry.getProvider(),
) : Initializable {
    /**
     * Runs on every construction: expiry is set to one hour in milliseconds, then the provider is cleared.
     */
    init {
        this.provider.setExpiry(3_600_000L)
        this.provider.clear()
    }
}
