/*
 * Declares the storage contract for groups: membership lists are keyed by owner user id, group
 * info by group id alone, and group messages by owner id plus group. Callers pass the signed-in
 * user's id as the owner to keep each user's memberships and messages apart.
 */
package app.contact

import app.chat.model.ChatMessage
import app.group.model.UserGroupMetaData

/**
 * Local storage of the user's groups, the groups' info and the group messages, per owner user id.
 */
interface GroupStore {
    fun saveUserGroups(userId: String, userGroups: List<UserGroupMetaData>)
    fun saveUserGroup(userId: String, userGroup: UserGroupMetaData)
    fun getUserGroups(userId: String): List<UserGroupMetaData>
    fun getUserGroup(userId: String, groupId: String): UserGroupMetaData?
    fun deleteUserGroup(userId: String, groupId: String)
    /**
     * Group info takes no owner id, so one stored entry serves every user.
     */
    fun getGroupInfo(groupId: String): GroupInfoEntity?
    fun saveGroupInfo(group: GroupInfoEntity)
    fun deleteGroupInfo(groupId: String)
    /**
     * beforeSrvRecId and limit page through one group's messages for one owner.
     */
    fun getMessages(ownerId: String, groupId: String, beforeSrvRecId: String?, limit: Int): List<ChatMessage>
    fun hasMessage(ownerId: String, srvRecId: String): Boolean
    fun saveMessage(ownerId: String, message: ChatMessage)
    fun updateMessage(ownerId: String, message: ChatMessage)
    /**
     * A single message is deleted by its uniqId, while hasMessage looks one up by its srvRecId.
     */
    fun deleteMessage(ownerId: String, uniqId: String)
    fun deleteMessages(ownerId: String, groupId: String?)
    fun markMessagesRead(ownerId: String, groupId: String)
    fun getMaxRecId(ownerId: String): Long
    fun getMaxSrvRecId(ownerId: String): Long
}
