/*
 * Stores one user's group memberships, shared group details and group messages in three SQLite
 * tables: user_group, user_group_info and user_group_msg. Reads go through helper.readableDb() and
 * writes through helper.writableDb(), and every cursor is closed by use. Each save checks whether
 * the row exists and then runs either an update or an insert, so the existence query must stay
 * keyed on the same columns as the update's where clause. Text fields such as names and last
 * messages are base64-encoded on write, and stored columns pass through CipherUtil members on
 * read. markMessagesRead changes rows in two tables.
 */
package app.chat.store

import android.database.Cursor
import app.blog5.MessageType
import app.chat.model.ChatMessage
import app.chat.model.MessageStatus
import app.contact.GroupInfoEntity
import app.contact.GroupStore
import app.group.model.UserGroupMetaData
import app.util.CipherUtil
import app.util.DateFormatUtils
import app.util.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The only state is the DatabaseManager handle, so instances add no caching and each call sees
 * whatever is currently in the database.
 */
class UserGroupDao(private val helper: DatabaseManager) : GroupStore {
    /**
     * Each group is written by its own count query and write. If one save throws partway through,
     * the earlier groups stay stored unless the caller wraps the call in a transaction. An empty
     * list writes nothing.
     */
    override fun saveUserGroups(userId: String, userGroups: List<UserGroupMetaData>) {
        userGroups.forEach { saveUserGroup(userId, it) }
    }

    /**
     * This is an upsert keyed on the pair (userId, groupId). Null fields get fixed defaults:
     * lastMsgId and recIdMin become "0", nickName and lastMessage are encoded from an empty
     * string, draft becomes empty, and booleans become "1" or "0".
     */
    override fun saveUserGroup(userId: String, userGroup: UserGroupMetaData) {
        // On an empty cursor, moveToNext returns false, which also yields false. So a missing
        // count row counts as "not present" and leads to an insert.
        val exists = helper.readableDb().rawQuery(
            "select count(*) from user_group where user_id=? and group_id=?",
            arrayOf(userId, userGroup.groupId),
        ).use { cursor -> cursor.moveToNext() && cursor.getInt(0) > 0 }
        // A null lastUpdate is replaced with the current time, so every stored row gets a
        // "yyyy-MM-dd HH:mm:ss" value. The same format is used by the sort in getUserGroups and by
        // parseDate.
        val lastUpdate = formatDate(userGroup.lastUpdate)
        // The 11 set values come first and the 2 key values last. Any column added to the set list
        // must be inserted into the argument array at the same position.
        if (exists) {
            helper.writableDb().execSQL(
                """
                update user_group
                set nick_nm=?, enable_notify=?, last_msg=?, last_msg_id=?, last_update=?, draft=?,
                    unreadmsg_cnt=?, rec_id_min=?, removed=?, removed_sync_flag=?, disp_no=?
                where user_id=? and group_id=?
                """.trimIndent(),
                arrayOf(
                    CryptoUtils.base64Encode(userGroup.nickName.orEmpty()),
                    if (userGroup.notifyEnabled) "1" else "0",
                    CryptoUtils.base64Encode(userGroup.lastMessage.orEmpty()),
                    userGroup.lastMsgId ?: "0",
                    lastUpdate,
                    userGroup.draft.orEmpty(),
                    userGroup.newMsgCount.toString(),
                    userGroup.recIdMin ?: "0",
                    if (userGroup.removed) "1" else "0",
                    if (userGroup.removeSyncFlag) "1" else "0",
                    userGroup.dispOrder.toString(),
                    userId,
                    userGroup.groupId,
                ),
            )
        } else {
            // The 13 columns, the 13 placeholders and the 13 array entries are matched by
            // position. Here user_id and group_id lead the list, unlike in the update above.
            helper.writableDb().execSQL(
                """
                insert into user_group(
                    user_id, group_id, nick_nm, enable_notify, last_msg, last_msg_id, last_update,
                    draft, unreadmsg_cnt, rec_id_min, removed, removed_sync_flag, disp_no
                ) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """.trimIndent(),
                arrayOf(
                    userId,
                    userGroup.groupId,
                    CryptoUtils.base64Encode(userGroup.nickName.orEmpty()),
                    if (userGroup.notifyEnabled) "1" else "0",
                    CryptoUtils.base64Encode(userGroup.lastMessage.orEmpty()),
                    userGroup.lastMsgId ?: "0",
                    lastUpdate,
                    userGroup.draft.orEmpty(),
                    userGroup.newMsgCount.toString(),
                    userGroup.recIdMin ?: "0",
                    if (userGroup.removed) "1" else "0",
                    if (userGroup.removeSyncFlag) "1" else "0",
                    userGroup.dispOrder.toString(),
                ),
            )
        }
    }

    /**
     * Rows are sorted by disp_no ascending, with ties broken by newest last_update. Because
     * last_update is a fixed-width "yyyy-MM-dd HH:mm:ss" string, text order matches time order. If
     * the user has no rows, the result is an empty list.
     */
    override fun getUserGroups(userId: String): List<UserGroupMetaData> {
        val groups = mutableListOf<UserGroupMetaData>()
        helper.readableDb().rawQuery(
            "select * from user_group where user_id=? order by disp_no asc, last_update desc",
            arrayOf(userId),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Every row goes through readUserGroup, so the whole result shares one set of null
                // and empty-string conversions.
                groups += readUserGroup(cursor)
            }
        }
        return groups
    }

    /**
     * Returns null when no membership row exists for the pair. The limit 1 plus moveToFirst reads
     * at most one row.
     */
    override fun getUserGroup(userId: String, groupId: String): UserGroupMetaData? {
        return helper.readableDb().rawQuery(
            "select * from user_group where user_id=? and group_id=? limit 1",
            arrayOf(userId, groupId),
        ).use { cursor ->
            if (cursor.moveToFirst()) readUserGroup(cursor) else null
        }
    }

    /**
     * Removes only the membership row. The group's user_group_info row and its user_group_msg rows
     * are left in place; they are cleared by deleteGroupInfo and deleteMessages.
     */
    override fun deleteUserGroup(userId: String, groupId: String) {
        helper.writableDb().execSQL(
            "delete from user_group where user_id=? and group_id=?",
            arrayOf(userId, groupId),
        )
    }

    /**
     * There is no limit clause, but only the first matching row is mapped. A group with no stored
     * info yields null.
     */
    override fun getGroupInfo(groupId: String): GroupInfoEntity? {
        return helper.readableDb().rawQuery(
            "select * from user_group_info where group_id=?",
            arrayOf(groupId),
        ).use { cursor ->
            if (cursor.moveToNext()) readGroupInfo(cursor) else null
        }
    }

    /**
     * Group info is keyed by group_id alone, so one row is shared by every user who belongs to
     * that group. Null counts and imageId default to "0", and a null freeToJoin defaults to "1".
     */
    override fun saveGroupInfo(group: GroupInfoEntity) {
        val exists = helper.readableDb().rawQuery(
            "select count(*) from user_group_info where group_id=?",
            arrayOf(group.groupId),
        ).use { cursor -> cursor.moveToNext() && cursor.getInt(0) > 0 }
        if (exists) {
            // The 16 set values are followed by group_id as the last argument for the where
            // clause.
            helper.writableDb().execSQL(
                """
                update user_group_info
                set group_nm=?, group_desc=?, notice=?, notice_time=?, cur_user_cnt=?, max_user_cnt=?, owner_id=?, free_to_join=?, image_id=?, image_url=?, image_thumb_url=?, local_update_time=?, remote_update_time=?, local_member_update_time=?, remote_member_update_time=?, members=?
                where group_id=?
                """.trimIndent(),
                arrayOf(
                    CryptoUtils.base64Encode(group.groupName),
                    CryptoUtils.base64Encode(group.groupDesc.orEmpty()),
                    CryptoUtils.base64Encode(group.notice.orEmpty()),
                    group.noticeTime.orEmpty(),
                    group.curUserCount ?: "0",
                    group.maxUserCount ?: "0",
                    group.ownerId.orEmpty(),
                    group.freeToJoin ?: "1",
                    group.imageId ?: "0",
                    group.imageUrl.orEmpty(),
                    group.imageThumbUrl.orEmpty(),
                    group.localUpdateTime.orEmpty(),
                    group.remoteUpdateTime.orEmpty(),
                    group.localMemberUpdateTime.orEmpty(),
                    group.remoteMemberUpdateTime.orEmpty(),
                    group.members.orEmpty(),
                    group.groupId,
                ),
            )
        } else {
            // There are 17 columns and 17 placeholders, with group_id first. This ordering differs
            // from the update, so edits must be mirrored in both argument arrays separately.
            helper.writableDb().execSQL(
                """
                insert into user_group_info(
                    group_id, group_nm, group_desc, notice, notice_time, cur_user_cnt, max_user_cnt, owner_id,
                    free_to_join, image_id, image_url, image_thumb_url, local_update_time, remote_update_time,
                    local_member_update_time, remote_member_update_time, members
                ) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """.trimIndent(),
                arrayOf(
                    group.groupId,
                    CryptoUtils.base64Encode(group.groupName),
                    CryptoUtils.base64Encode(group.groupDesc.orEmpty()),
                    CryptoUtils.base64Encode(group.notice.orEmpty()),
                    group.noticeTime.orEmpty(),
                    group.curUserCount ?: "0",
                    group.maxUserCount ?: "0",
                    group.ownerId.orEmpty(),
                    group.freeToJoin ?: "1",
                    group.imageId ?: "0",
                    group.imageUrl.orEmpty(),
                    group.imageThumbUrl.orEmpty(),
                    group.localUpdateTime.orEmpty(),
                    group.remoteUpdateTime.orEmpty(),
                    group.localMemberUpdateTime.orEmpty(),
                    group.remoteMemberUpdateTime.orEmpty(),
                    group.members.orEmpty(),
                ),
            )
        }
    }

    /**
     * Deletes only the shared info row. Membership rows in user_group that point at this group are
     * not touched here.
     */
    override fun deleteGroupInfo(groupId: String) {
        helper.writableDb().execSQL(
            "delete from user_group_info where group_id=?",
            arrayOf(groupId),
        )
    }

    /**
     * Builds a page query that returns the newest messages first. To page backwards, pass the
     * srv_rec_id of the last row of the previous page. For example, with limit 20 a first page
     * holds server ids 100 down to 81, and passing "81" returns ids below 81. A null or empty
     * beforeSrvRecId returns the newest page.
     */
    override fun getMessages(ownerId: String, groupId: String, beforeSrvRecId: String?, limit: Int): List<ChatMessage> {
        val args = mutableListOf<String>()
        val where = StringBuilder("select * from user_group_msg where owner_id=? and group_id=?")
        args += ownerId
        args += groupId
        // The extra condition and its argument are appended together, so the placeholder count
        // always matches args.
        if (!beforeSrvRecId.isNullOrEmpty()) {
            where.append(" and srv_rec_id<?")
            args += beforeSrvRecId
        }
        where.append(" order by srv_rec_id desc limit $limit")
        val messages = mutableListOf<ChatMessage>()
        helper.readableDb().rawQuery(where.toString(), args.toTypedArray()).use { cursor ->
            while (cursor.moveToNext()) {
                messages += readMessage(cursor)
            }
        }
        return messages
    }

    /**
     * Checks by server record id, unlike messageExists, which checks by uniq_id. The result is
     * true when at least one row matches.
     */
    override fun hasMessage(ownerId: String, srvRecId: String): Boolean {
        return helper.readableDb().rawQuery(
            "select 1 from user_group_msg where owner_id=? and srv_rec_id=? limit 1",
            arrayOf(ownerId, srvRecId),
        ).use { cursor -> cursor.moveToFirst() }
    }

    /**
     * The upsert is keyed on (owner_id, uniq_id), not on srv_rec_id. Saving the same uniqId twice
     * updates the first row instead of adding a second one.
     */
    override fun saveMessage(ownerId: String, message: ChatMessage) {
        if (messageExists(ownerId, message.uniqId)) {
            updateMessage(ownerId, message)
            return
        }
        // For create_date, an empty secondaryText falls back to SQLite's datetime('now'), which is
        // UTC in "YYYY-MM-DD HH:MM:SS" form. thumbnail_file is always written as an empty string,
        // and a null fileBytes is stored as an empty byte array.
        helper.writableDb().execSQL(
            """
            insert into user_group_msg(
                group_id, owner_id, srv_rec_id, user_id, nick_nm, receiver_id,
                content_type, content_len, content_size, content, flag, read_flg,
                send_flg, system_flag, notice_flag, thumbnail_height, thumbnail_width,
                create_date, uniq_id, data, data_format, image_file, thumbnail_file,
                param1, param2, param3, param4, param5, param6
            ) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now')), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimIndent(),
            arrayOf(
                message.groupId,
                ownerId,
                message.remoteRecId ?: "0",
                message.senderId,
                CryptoUtils.base64Encode(message.senderName),
                message.receiverId,
                message.contentType.value.toString(),
                message.quote ?: "0",
                message.footer ?: "0",
                CipherUtil.h(message.content),
                if (message.delivered) "1" else "0",
                if (message.read) "1" else "0",
                if (message.sendStatus == MessageStatus.SUCCESS) "1" else "0",
                if (message.recalled) "1" else "0",
                if (message.pinned) "1" else "0",
                (message.longitude ?: 0f).toInt().toString(),
                (message.latitude ?: 0f).toInt().toString(),
                message.secondaryText.orEmpty(),
                message.uniqId,
                message.fileBytes ?: ByteArray(0),
                message.mediaUrl.orEmpty(),
                message.errorMessage.orEmpty(),
                "",
                message.localImagePath.orEmpty(),
                message.localThumbPath.orEmpty(),
                message.imageUrl.orEmpty(),
                message.thumbnailUrl.orEmpty(),
                message.fileUrl.orEmpty(),
                message.fileLocalPath.orEmpty(),
            ),
        )
    }

    /**
     * The update is keyed on owner_id and uniq_id, and it does nothing if no row matches. It never
     * changes group_id, owner_id, uniq_id or thumbnail_file. If secondaryText is empty, the stored
     * create_date is kept through coalesce(nullif(?, ''), create_date).
     */
    override fun updateMessage(ownerId: String, message: ChatMessage) {
        helper.writableDb().execSQL(
            """
            update user_group_msg
            set srv_rec_id=?, user_id=?, nick_nm=?, receiver_id=?, content_type=?, content_len=?, content_size=?,
                content=?, flag=?, read_flg=?, send_flg=?, system_flag=?, notice_flag=?,
                thumbnail_height=?, thumbnail_width=?, create_date=coalesce(nullif(?, ''), create_date),
                data=?, data_format=?, image_file=?, param1=?, param2=?, param3=?, param4=?, param5=?, param6=?
            where owner_id=? and uniq_id=?
            """.trimIndent(),
            arrayOf(
                message.remoteRecId ?: "0",
                message.senderId,
                CryptoUtils.base64Encode(message.senderName),
                message.receiverId,
                message.contentType.value.toString(),
                message.quote ?: "0",
                message.footer ?: "0",
                CipherUtil.h(message.content),
                if (message.delivered) "1" else "0",
                if (message.read) "1" else "0",
                if (message.sendStatus == MessageStatus.SUCCESS) "1" else "0",
                if (message.recalled) "1" else "0",
                if (message.pinned) "1" else "0",
                (message.longitude ?: 0f).toInt().toString(),
                (message.latitude ?: 0f).toInt().toString(),
                message.secondaryText.orEmpty(),
                message.fileBytes ?: ByteArray(0),
                message.mediaUrl.orEmpty(),
                message.errorMessage.orEmpty(),
                message.localImagePath.orEmpty(),
                message.localThumbPath.orEmpty(),
                message.imageUrl.orEmpty(),
                message.thumbnailUrl.orEmpty(),
                message.fileUrl.orEmpty(),
                message.fileLocalPath.orEmpty(),

                ownerId,
                message.uniqId,
            ),
        )
    }

    /**
     * Deletes a single message by its client-side uniq_id for this owner.
     */
    override fun deleteMessage(ownerId: String, uniqId: String) {
        helper.writableDb().execSQL(
            "delete from user_group_msg where owner_id=? and uniq_id=?",
            arrayOf(ownerId, uniqId),
        )
    }

    /**
     * A null groupId clears every group message of this owner, not just one group's messages.
     */
    override fun deleteMessages(ownerId: String, groupId: String?) {
        if (groupId == null) {
            helper.writableDb().execSQL("delete from user_group_msg where owner_id=?", arrayOf(ownerId))
        } else {
            helper.writableDb().execSQL(
                "delete from user_group_msg where owner_id=? and group_id=?",
                arrayOf(ownerId, groupId),
            )
        }
    }

    /**
     * Two separate statements run here. The messages are flagged read first, and then the unread
     * counter on the matching user_group row is reset. The membership row is matched with user_id
     * equal to ownerId. If the second statement fails, the flags are set but the counter is left
     * unchanged.
     */
    override fun markMessagesRead(ownerId: String, groupId: String) {
        helper.writableDb().execSQL(
            "update user_group_msg set read_flg=1 where owner_id=? and group_id=?",
            arrayOf(ownerId, groupId),
        )
        helper.writableDb().execSQL(
            "update user_group set unreadmsg_cnt=0 where user_id=? and group_id=?",
            arrayOf(ownerId, groupId),
        )
    }

    /**
     * max() over zero rows still returns one row holding NULL, so coalesce is what turns "no
     * messages" into 0. The moveToFirst fallback also yields 0.
     */
    override fun getMaxRecId(ownerId: String): Long {
        return helper.readableDb().rawQuery(
            "select coalesce(max(rec_id), 0) from user_group_msg where owner_id=?",
            arrayOf(ownerId),
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }
    }

    /**
     * Uses the same empty-table handling as getMaxRecId, but applied to srv_rec_id. With no
     * messages for the owner, it returns 0.
     */
    override fun getMaxSrvRecId(ownerId: String): Long {
        return helper.readableDb().rawQuery(
            "select coalesce(max(srv_rec_id), 0) from user_group_msg where owner_id=?",
            arrayOf(ownerId),
        ).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the select
     * * result. nickName and lastMessage map an empty result back to null, so a null written
     * through saveUserGroup reads back as null.
     */
    private fun readUserGroup(cursor: Cursor): UserGroupMetaData {
        val nickName = CipherUtil.c(cursor.getString(cursor.getColumnIndexOrThrow("nick_nm")))
        val lastMessage = CipherUtil.c(cursor.getString(cursor.getColumnIndexOrThrow("last_msg")))
        return UserGroupMetaData(
            groupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id")).toString(),
            nickName = nickName.ifEmpty { null },
            notifyEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("enable_notify")) == 1,
            lastMessage = lastMessage.ifEmpty { null },
            lastMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("last_msg_id")).toString(),
            lastUpdate = parseDate(cursor.getString(cursor.getColumnIndexOrThrow("last_update"))),
            draft = cursor.getString(cursor.getColumnIndexOrThrow("draft")),
            recIdMin = cursor.getLong(cursor.getColumnIndexOrThrow("rec_id_min")).toString(),
            removeSyncFlag = cursor.getInt(cursor.getColumnIndexOrThrow("removed_sync_flag")) == 1,
            removed = cursor.getInt(cursor.getColumnIndexOrThrow("removed")) == 1,
            newMsgCount = cursor.getInt(cursor.getColumnIndexOrThrow("unreadmsg_cnt")),
            dispOrder = cursor.getInt(cursor.getColumnIndexOrThrow("disp_no")),
        )
    }

    /**
     * Numeric columns are read as Int or Long and turned back into strings, so a stored value such
     * as "5" returns as "5", not as a padded text form. groupName, groupDesc and notice pass
     * through CipherUtil.d.
     */
    private fun readGroupInfo(cursor: Cursor): GroupInfoEntity {
        return GroupInfoEntity(
            groupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id")).toString(),
            groupName = CipherUtil.d(cursor.getString(cursor.getColumnIndexOrThrow("group_nm"))),
            groupDesc = CipherUtil.d(cursor.getString(cursor.getColumnIndexOrThrow("group_desc"))),
            notice = CipherUtil.d(cursor.getString(cursor.getColumnIndexOrThrow("notice"))),
            noticeTime = cursor.getString(cursor.getColumnIndexOrThrow("notice_time")),
            curUserCount = cursor.getInt(cursor.getColumnIndexOrThrow("cur_user_cnt")).toString(),
            maxUserCount = cursor.getInt(cursor.getColumnIndexOrThrow("max_user_cnt")).toString(),
            ownerId = cursor.getLong(cursor.getColumnIndexOrThrow("owner_id")).toString(),
            freeToJoin = cursor.getInt(cursor.getColumnIndexOrThrow("free_to_join")).toString(),
            imageId = cursor.getLong(cursor.getColumnIndexOrThrow("image_id")).toString(),
            imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
            imageThumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_thumb_url")),
            localUpdateTime = cursor.getString(cursor.getColumnIndexOrThrow("local_update_time")),
            remoteUpdateTime = cursor.getString(cursor.getColumnIndexOrThrow("remote_update_time")),
            localMemberUpdateTime = cursor.getString(cursor.getColumnIndexOrThrow("local_member_update_time")),
            remoteMemberUpdateTime = cursor.getString(cursor.getColumnIndexOrThrow("remote_member_update_time")),
            members = cursor.getString(cursor.getColumnIndexOrThrow("members")),
        )
    }

    /**
     * Maps one user_group_msg row to a ChatMessage. ownerId and senderId are both read as Long
     * strings, and isMine compares those two strings.
     */
    private fun readMessage(cursor: Cursor): ChatMessage {
        val ownerId = cursor.getLong(cursor.getColumnIndexOrThrow("owner_id")).toString()
        val senderId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id")).toString()
        // The numeric content_type code is turned back into a MessageType by fromCode. This
        // mirrors contentType.value, which saveMessage and updateMessage write.
        val type = MessageType.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("content_type")))
        // A null content column is replaced with an empty string before CipherUtil.g is applied.
        val content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
        val isRead = cursor.getInt(cursor.getColumnIndexOrThrow("read_flg")) == 1
        val isSent = cursor.getInt(cursor.getColumnIndexOrThrow("send_flg")) == 1
        val isSystem = cursor.getInt(cursor.getColumnIndexOrThrow("system_flag")) == 1
        val notice = cursor.getInt(cursor.getColumnIndexOrThrow("notice_flag")) == 1
        val isMine = ownerId == senderId
        // send_flg 0 reads back as FAILED only for the owner's own messages, and as SUCCESS for
        // others. A pending message saved before it succeeds therefore reloads as FAILED.
        // delivered is the inverse of read_flg, and secondaryText and detail both come from
        // create_date.
        val message = ChatMessage(
            uniqId = cursor.getString(cursor.getColumnIndexOrThrow("uniq_id")).orEmpty(),
            ownerId = ownerId,
            groupId = cursor.getLong(cursor.getColumnIndexOrThrow("group_id")).toString(),
            localRecId = cursor.getLong(cursor.getColumnIndexOrThrow("rec_id")).toString(),
            senderId = senderId,
            senderName = CipherUtil.c(cursor.getString(cursor.getColumnIndexOrThrow("nick_nm"))),
            receiverId =  cursor.getString(cursor.getColumnIndexOrThrow("receiver_id")),
            contentType = type,
            content = CipherUtil.g(content.orEmpty()),
            quote = cursor.getInt(cursor.getColumnIndexOrThrow("content_len")).toString(),
            footer = cursor.getInt(cursor.getColumnIndexOrThrow("content_size")).toString(),
            recalled = isSystem,
            read = isRead,
            delivered = !isRead,
            pinned = notice,
            remoteRecId = cursor.getLong(cursor.getColumnIndexOrThrow("srv_rec_id")).toString(),
            secondaryText = cursor.getString(cursor.getColumnIndexOrThrow("create_date")),
            detail = DateFormatUtils.format(cursor.getString(cursor.getColumnIndexOrThrow("create_date"))),
            sendStatus = if (isSent) MessageStatus.SUCCESS else if (isMine) MessageStatus.FAILED else MessageStatus.SUCCESS,
        ).apply {
            // The param1 to param6 columns map back to the same six path and URL fields, in the
            // same order that saveMessage and updateMessage bind them.
            localImagePath = cursor.getString(cursor.getColumnIndexOrThrow("param1"))
            localThumbPath = cursor.getString(cursor.getColumnIndexOrThrow("param2"))
            imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("param3"))
            thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("param4"))
            fileUrl = cursor.getString(cursor.getColumnIndexOrThrow("param5"))
            fileLocalPath = cursor.getString(cursor.getColumnIndexOrThrow("param6"))
            }
        // localRecId comes from rec_id, which neither insert nor update sets here, so its value
        // comes from the table itself.
        return message
    }

    /**
     * A new SimpleDateFormat is created on each call instead of sharing one instance. Locale.US
     * keeps digits and separators fixed regardless of the device locale. The device's default time
     * zone applies.
     */
    private fun formatDate(value: java.util.Date?): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(value ?: java.util.Date())
    }

    /**
     * Blank or null input returns null. Text that does not match the pattern also returns null,
     * because runCatching catches the parse exception.
     */
    private fun parseDate(value: String?): java.util.Date? {
        if (value.isNullOrBlank()) {
            return null
        }
        // Formatting and parsing share the same pattern, so last_update round-trips only to the
        // whole second. A time of 13:05:07.850 is stored and reloaded as 13:05:07.
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value)
        }.getOrNull()
    }

    /**
     * Used only by saveMessage to choose between update and insert. It must match on the same
     * owner_id and uniq_id pair as updateMessage's where clause, or a save could update nothing.
     */
    private fun messageExists(ownerId: String, uniqId: String): Boolean {
        return helper.readableDb().rawQuery(
            "select 1 from user_group_msg where owner_id=? and uniq_id=? limit 1",
            arrayOf(ownerId, uniqId),
        ).use { cursor -> cursor.moveToFirst() }
    }
}
