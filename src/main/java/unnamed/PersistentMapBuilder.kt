/*
 * Gives a mutable map view over a persistent hash trie: edits replace root with the trie nodes'
 * results, and build turns the current root back into an immutable PersistentTrieMap. The node
 * operations receive this builder, record any displaced value in replacedValue and change size
 * through updateSize, which every size check here relies on.
 */
package unnamed

open class PersistentMapBuilder(persistentMap: PersistentTrieMap) : AbstractMutableMap<Any?, Any?>() {

    @JvmField var replacedValue: Any? = null
    @JvmField var modCount: Int = 0
    @JvmField var map: PersistentTrieMap = persistentMap
    @JvmField var ownerToken: OwnershipToken = OwnershipToken(28)
    @JvmField var root: TrieNode = persistentMap.root
    @JvmField var currentSize: Int = persistentMap.size

    open fun build(): PersistentTrieMap {
        // An unchanged root returns the same map; otherwise ownerToken is replaced so later edits
        // use a token distinct from the one held while the returned nodes were built.
        val newMap: PersistentTrieMap = if (root === map.root) {
            map
        } else {
            ownerToken = OwnershipToken(28)
            PersistentTrieMap(root, size)
        }
        map = newMap
        return newMap
    }

    open fun snapshot(): PersistentTrieMap {
        return build()
    }

    fun updateSize(newSize: Int) {
        currentSize = newSize
        modCount++
    }

    final override fun clear() {
        root = TrieNode.EMPTY
        updateSize(0)
    }

    override fun containsKey(key: Any?): Boolean {
        // A null key hashes as 0, matching put and both remove methods.
        return root.containsKey(key?.hashCode() ?: 0, key, 0)
    }

    override fun get(key: Any?): Any? {
        return root.get(key?.hashCode() ?: 0, key, 0)
    }

    @Suppress("UNCHECKED_CAST")
    final override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = BuilderSetView(0, this) as MutableSet<MutableMap.MutableEntry<Any?, Any?>>

    @Suppress("UNCHECKED_CAST")
    final override val keys: MutableSet<Any?>
        get() = BuilderSetView(1, this) as MutableSet<Any?>

    final override val size: Int
        get() = currentSize

    @Suppress("UNCHECKED_CAST")
    final override val values: MutableCollection<Any?>
        get() = ValueCollection(this) as MutableCollection<Any?>

    final override fun put(key: Any?, value: Any?): Any? {
        // Cleared first so that adding a new key returns null, not a value left from an earlier
        // call.
        replacedValue = null
        val hash = key?.hashCode() ?: 0
        root = root.put(hash, key, value, 0, this)
        return replacedValue
    }

    final override fun putAll(map: Map<out Any?, Any?>) {
        val persistentMap = when {
            map is PersistentTrieMap -> map
            map is PersistentMapBuilder -> map.build()
            else -> null
        }

        if (persistentMap != null) {
            // counter ends up holding the keys present in both maps; e.g. 5 own entries, 3
            // incoming and 1 shared give 5 + 3 - 1 = 7. A builder argument is built first, and
            // other maps fall back to per-entry put.
            val counter = SizeCounter()
            counter.count = 0
            val oldSize: Int = size
            root = root.putAll(
                persistentMap.root,
                0,
                counter,
                this
            )
            val newSize = persistentMap.size + oldSize - counter.count
            if (oldSize != newSize) {
                updateSize(newSize)
            }
            return
        }
        super.putAll(map)
    }

    final override fun remove(key: Any?, value: Any?): Boolean {
        val oldSize: Int = size
        var newRoot = root.removeEntry(key?.hashCode() ?: 0, key, value, 0, this)
        if (newRoot == null) {
            newRoot = TrieNode.EMPTY
        }
        root = newRoot
        // Relies on node removal lowering size through updateSize; an unchanged size means no
        // entry matched both key and value.
        return oldSize != size
    }

    override fun remove(key: Any?): Any? {
        replacedValue = null
        val hash = key?.hashCode() ?: 0
        var newRoot = root.remove(hash, key, 0, this)
        if (newRoot == null) {
            newRoot = TrieNode.EMPTY
        }
        root = newRoot
        return replacedValue
    }
}
