package analytics

/**
 * Volatile holder of the process-wide Store, initially a RemoteConfigSource and replaceable
 * through setProvider.
 */
object ProviderRegistry {
    @Volatile
    private var provider: Store = RemoteConfigSource()

    fun setProvider(value: Store) {
        provider = value
    }

    fun getProvider(): Store = provider
}
