/*
 * Removes cacheKey from the owner's keyed cache registry under the cache's lock when shouldRemove
 * is true; otherwise invoking does nothing.
 */
package unnamed

class CacheRemoveAction(
    @JvmField val shouldRemove: Boolean,
    @JvmField val owner: CacheOwner,
    @JvmField val cacheKey: String
) : () -> Unit {

    override fun invoke() {
        if (shouldRemove) {
            val cache = owner.store as KeyedCache
            synchronized(cache.lock as CacheLock) {
                (cache.entries as KeyedRegistry).remove(cacheKey)
            }
        }
    }
}
