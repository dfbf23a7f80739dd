package analytics

class CacheInitializer(
    val provider: Store = ProviderRegistry.getProvider(),
) : Initializable {
    /**
     * Runs on every construction: expiry is set to 3600, then the provider is cleared.
     */
    init {
        this.provider.setExpiry(3600L)
        this.provider.clear()
    }
}
