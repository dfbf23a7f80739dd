package app.blog4

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Users whose blogs are hidden, kept on the device (BlockedUsersStore).
 */
interface BlogBlockerDataSet {
    fun getUserIds(): List<String>
    fun add(userId: String)
    fun remove(userId: String)
    fun contains(userId: String): Boolean

    /** The id of each user added. */
    fun getAddedEvents(): PublishSubject<String>
}
