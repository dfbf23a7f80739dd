/*
 * Keeps the current user's blocked user ids and blocked pal ids in memory, saves each set as a
 * JSON string list in a key-value store under keys built from the current user id, and emits Unit
 * on a PublishSubject after each change. switchUser must run first: until it sets currentUserId,
 * the save helpers return without writing, so blocks stay in memory only. allBlockedIds is kept as
 * the union of both sets so contains needs one lookup. Sync times are cached per id and written
 * through to the store.
 */
package com.valsania.englishradio.sharemgr.blacklist

import blacklist.BlacklistManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.subjects.PublishSubject
import storage.DefaultKeyValueStore

class BlacklistMgr() : BlacklistManager
{
    private val relay: PublishSubject<Unit> = PublishSubject.create()
    private val gson = Gson()
    private val store = DefaultKeyValueStore()

    private val blockedUserIds = HashSet<String>()
    private val blockedPalIds = HashSet<String>()
    // An id leaves this union only when it is in neither set, so removal from one set keeps it
    // here if the other still holds it.
    private val allBlockedIds = HashSet<String>()  // blockedUserIds + blockedPalIds

    private var currentUserId: String? = null

    // sync time 内存缓存
    private val userSyncTimes = HashMap<String, String>()
    private val palSyncTimes = HashMap<String, String>()

    override fun switchUser(userId: String) {
        // Switching to the same user does nothing, so it neither reloads from the store nor emits.
        if (userId == currentUserId) return
        currentUserId = userId

        blockedUserIds.clear()
        blockedPalIds.clear()
        allBlockedIds.clear()

        val loadedUserIds = loadSet(userBlacklistKey(userId))
        blockedUserIds.addAll(loadedUserIds)

        val loadedPalIds = loadSet(palBlacklistKey(userId))
        blockedPalIds.addAll(loadedPalIds)

        allBlockedIds.addAll(blockedUserIds)
        allBlockedIds.addAll(blockedPalIds)

        notifyChanged()
    }

    override val subject: PublishSubject<Unit>
        get() = relay

    override fun contains(userId: String): Boolean {
        return userId in allBlockedIds
    }

    override fun getUserSyncTime(userId: String): String? {
        // The non-local return in the lambda skips the insert, so only found values are cached and
        // a missing key is read from the store again on every call.
        return userSyncTimes.getOrPut(userId) {
            store.get(userSyncKey(userId)) ?: return null
        }
    }

    override fun setUserSyncTime(userId: String, syncTime: String) {
        // Cache and store are updated together, so the next get returns this value without a store
        // read.
        userSyncTimes.put(userId, syncTime)
        store.put(userSyncKey(userId), syncTime)
    }

    override fun getPalSyncTime(userId: String): String? {
        return palSyncTimes.getOrPut(userId) {
            store.get(palSyncKey(userId)) ?: return null
        }
    }

    override fun setPalSyncTime(userId: String, syncTime: String) {
        palSyncTimes.put(userId, syncTime)
        store.put(palSyncKey(userId), syncTime)
    }

    override fun blockUser(userId: String) {
        blockedUserIds.add(userId)
        allBlockedIds.add(userId)
        saveUserBlacklist()
        notifyChanged()
    }

    override fun blockUsers(userIds: List<String>) {
        if (userIds.isEmpty()) return
        blockedUserIds.addAll(userIds)
        allBlockedIds.addAll(userIds)
        saveUserBlacklist()
        notifyChanged()
    }

    override fun removeBlockedUser(userId: String) {
        blockedUserIds.remove(userId)
        // For example, with "x" in both sets, removing it here leaves contains("x") true until the
        // pal block is also removed.
        if (userId !in blockedPalIds) {
            allBlockedIds.remove(userId)
        }
        saveUserBlacklist()
        notifyChanged()
    }

    override fun unblockUsers(userIds: List<String>) {
        if (userIds.isEmpty()) return
        for (id in userIds) {
            blockedUserIds.remove(id)
            if (id !in blockedPalIds) {
                allBlockedIds.remove(id)
            }
        }
        saveUserBlacklist()
        notifyChanged()
    }

    override fun blockPal(userId:String,palId: String) {
        blockedPalIds.add(palId)
        allBlockedIds.add(palId)
        savePalBlacklist()
        notifyChanged()
    }

    override fun removeBlockedPal(UserId:String,palId: String) {
        blockedPalIds.remove(palId)
        if (palId !in blockedUserIds) {
            allBlockedIds.remove(palId)
        }
        savePalBlacklist()
        notifyChanged()
    }

    override fun clearIfCurrentUser(userId: String) {
        if (currentUserId == userId) {
            // The stored lists are not deleted, so a later switchUser with the same id loads them
            // again.
            currentUserId = null
            blockedUserIds.clear()
            blockedPalIds.clear()
            allBlockedIds.clear()
            notifyChanged()
        }
    }

    // --- 内部方法 ---

    private fun saveUserBlacklist() {
        val userId = currentUserId ?: return
        saveSet(userBlacklistKey(userId), blockedUserIds)
    }

    private fun savePalBlacklist() {
        val userId = currentUserId ?: return
        saveSet(palBlacklistKey(userId), blockedPalIds)
    }

    private fun saveSet(key: String, set: Set<String>) {
        // Written as a list so Gson emits a JSON array, the form loadSet reads back.
        val json = gson.toJson(set.toList())
        store.put(key, json)
    }

    private fun loadSet(key: String): Set<String> {
        // A missing key or JSON that Gson cannot turn into a string list gives an empty set, so a
        // bad entry starts the user with no blocks.
        val json = store.get(key) ?: return emptySet()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            val list: List<String> = gson.fromJson(json, type)
            HashSet(list)
        }
        catch (_: Exception) {
            emptySet()
        }
    }

    private fun notifyChanged() {
        subject.onNext(Unit)
    }

    private fun userBlacklistKey(userId: String?): String {
        return "blacklist_user_${userId}"
    }

    private fun palBlacklistKey(userId: String?): String {
        return "blacklist_pal_${userId}"
    }

    private fun userSyncKey(userId: String?): String {
        return "blacklist_user_sync_${userId}"
    }

    private fun palSyncKey(userId: String?): String {
        return "blacklist_pal_sync_${userId}"
    }
}
