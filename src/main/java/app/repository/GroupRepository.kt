/*
 * Passes each group call straight to userDao. The only added logic is replaceUserGroups, which
 * makes the stored group list match a new one. Messages are keyed by user, and also by group for
 * page loads, reads and clears.
 */
package app.repository

import app.chat.model.ChatMessage
import app.contact.GroupInfoEntity
import app.contact.GroupStore
import app.group.model.UserGroupMetaData

/**
 * The local group store as the group screens and the group data source see it: the user's groups,
 * the groups' info and the group messages, kept by userDao.
 */
class GroupRepository(private val userDao: GroupStore) {

    fun getUserGroups(userId: String): List<UserGroupMetaData> = userDao.getUserGroups(userId)

    /**
     * Gives the same result as getUserGroups, since both names read the same DAO call.
     */
    fun userGroups(userId: String): List<UserGroupMetaData> = getUserGroups(userId)

    fun getUserGroup(userId: String, groupId: String): UserGroupMetaData? =
        userDao.getUserGroup(userId, groupId)

    fun upsertUserGroup(userId: String, group: UserGroupMetaData) = userDao.saveUserGroup(userId, group)

    /**
     * Groups of the user that the new list no longer names are deleted.
     */
    fun replaceUserGroups(userId: String, groups: List<UserGroupMetaData>) {
        // Only group ids are compared. A stored group whose id appears in groups is kept and later
        // overwritten by saveUserGroups. For example, stored A, B, C with new B, D deletes A and
        // C, then saves B and D.
        val keep = groups.map { it.groupId }.toSet()
        userDao.getUserGroups(userId).filter { it.groupId !in keep }
            .forEach { userDao.deleteUserGroup(userId, it.groupId) }
        // The save runs after the deletes, so an empty list leaves the user with no groups.
        userDao.saveUserGroups(userId, groups)
    }

    fun deleteUserGroup(userId: String, groupId: String) = userDao.deleteUserGroup(userId, groupId)

    fun getGroupInfo(groupId: String): GroupInfoEntity? = userDao.getGroupInfo(groupId)

    fun upsertGroupInfo(info: GroupInfoEntity) = userDao.saveGroupInfo(info)

    fun deleteGroupInfo(groupId: String) = userDao.deleteGroupInfo(groupId)

    fun getMessages(userId: String, groupId: String, beforeRecId: String?, limit: Int): List<ChatMessage> =
        userDao.getMessages(userId, groupId, beforeRecId, limit)

    fun insertMessage(userId: String, msg: ChatMessage) = userDao.saveMessage(userId, msg)

    fun updateMessage(userId: String, msg: ChatMessage) = userDao.updateMessage(userId, msg)

    fun isMessageStored(userId: String, recId: String): Boolean = userDao.hasMessage(userId, recId)

    fun deleteLocalMessage(userId: String, uniqId: String) = userDao.deleteMessage(userId, uniqId)

    fun clearMessages(userId: String, groupId: String) = userDao.deleteMessages(userId, groupId)

    fun markMessagesRead(userId: String, groupId: String) = userDao.markMessagesRead(userId, groupId)

    /**
     * Despite the name, this returns the largest local record id from getMaxRecId.
     */
    fun getMaxSeqId(userId: String): Long = userDao.getMaxRecId(userId)

    /**
     * Despite the timestamp name, this returns the largest server record id from getMaxSrvRecId.
     */
    fun getLatestTimestamp(userId: String): Long = userDao.getMaxSrvRecId(userId)
}
