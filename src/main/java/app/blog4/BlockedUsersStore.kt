/*
 * Keeps blocked user IDs in an in-memory set, loaded once from a comma-joined settings string and
 * written back after each add or remove. Each change is then emitted on the added or removed
 * subject, so subscribers hear of it only after the write.
 */
package app.blog4

import io.reactivex.rxjava3.subjects.PublishSubject
import prefs.SharedPrefsSettings

class BlockedUsersStore(
    private val store: SharedPrefsSettings,
): BlogBlockerDataSet {
    private val storageKey = "blocked_blog_users"
    private val addedEvents = PublishSubject.create<String>()
    private val removedEvents = PublishSubject.create<String>()
    private val blockedIds = HashSet<String>()

    init {
        // Load blocked IDs from storage
        val blockedList = store[storageKey] ?: ""
        if (blockedList.isNotBlank()) {
            // Entries are trimmed and empties dropped, so " a, ,b" yields a and b.
            blockedIds.addAll(blockedList.split(",").map { it.trim() }.filter { it.isNotEmpty() })
        }
    }

    override fun getUserIds(): List<String> {
        return blockedIds.toList()
    }

    override fun add(userId: String) {
        // Adding an existing ID leaves the set unchanged but still persists and emits.
        blockedIds.add(userId)
        persist()
        getAddedEvents().onNext(userId)
    }

    override fun getAddedEvents(): PublishSubject<String> {
        return addedEvents
    }

    override fun contains(userId: String): Boolean {
        return blockedIds.contains(userId)
    }

    fun getRemovedEvents(): PublishSubject<String> {
        return removedEvents
    }

    private fun persist() {
        // An empty set deletes the key rather than storing a blank string.
        if (blockedIds.isEmpty()) {
            store.remove(storageKey)
        } else {
            store.setString(storageKey, blockedIds.joinToString(","))
        }
    }

    override fun remove(userId: String) {
        blockedIds.remove(userId)
        persist()
        getRemovedEvents().onNext(userId)
    }
}
