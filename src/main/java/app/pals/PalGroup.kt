package app.pals

class PalGroup {
    var name: String? = null
    var items: MutableList<Pal> = mutableListOf()
    var enabled = true
    var order = 1

    fun merge(other: PalGroup): PalGroup {
        // Duplicates collapse by palId, and this group's items keep their place ahead of the new
        // ones. name is never merged.
        items = (items + other.items).distinctBy { it.palId }.toMutableList()
        enabled = other.enabled
        order = other.order
        return this
    }

    fun sortItems() {
        // Active pals come first, then the most recently seen.
        val compare =
            compareByDescending<Pal> { it.active }.thenBy { it.minutesAgo }
        items.sortWith(compare)
    }
}
