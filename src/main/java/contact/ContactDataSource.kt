package contact

// The signed-in user's contacts (pals): whether an id is one of them, and reloading them.
interface ContactDataSource {
    fun containsPal(palId: String): Boolean
    fun reset()
    fun refresh()

    // The names under which other screens call the same things.
    fun isSynced(palId: String): Boolean = containsPal(palId)
    fun clear() = reset()
    fun reload() = refresh()
}
