/*
 * Persists chat messages and per-contact conversation summaries in SQLite through the shared
 * DatabaseManager. Message text and last-message text are encrypted with CipherUtil on write and
 * decrypted in the two cursor mappers on read. Messages live in chat_history, and a conversation
 * is the set of rows sent either way between owner and pal. Summary rows in msg_person are
 * upserted: an UPDATE runs first, changedRowCount reads SQLite's changes() on the same connection,
 * and an INSERT follows only when no row matched. Read methods wrap each cursor in use, so it is
 * closed even on early return.
 */
package app.chat.store

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.blog5.MessageType
import app.chat.model.ChatListItem
import app.chat.model.MessageStatus
import app.chat.model.PalMessage
import app.chat.repository.ChatRepository
import app.chat.repository.Message
import app.chat.store.DatabaseManager
import app.util.CipherUtil
import app.util.DateFormatUtils

/**
 * SQLite implementation of [ChatRepository] for message persistence.
 *
 * This class manages the SQLite database operations for chat messages, conversation
 * summaries, and unread counts. All message content is encrypted before storage and
 * decrypted after retrieval using [CipherUtil].
 *
 * Database tables:
 * - `chat_history`: Stores individual messages with metadata
 * - `msg_person`: Stores conversation summaries per contact
 *
 * Key features:
 * - Automatic encryption/decryption of message content
 * - Pagination support for efficient message loading
 * - Upsert operations for conversation summaries and drafts
 * - Unread count tracking
 *
 * @property db [DatabaseManager] instance for database access
 */
class SqliteChatStore(private val db: DatabaseManager) : ChatRepository {
    /**
     * Returns up to limit messages between ownerId and palId, newest first by srv_rec_id. For
     * paging, pass null or empty for the first page, then the remoteRecId of the oldest message
     * already shown. With limit 20, the second call returns the 20 rows just below that id.
     */
    override fun loadMessages(ownerId: String, palId: String, beforeSrvRecId: String?, limit: Int): List<PalMessage> {
        val list = ArrayList<PalMessage>()
        val params = mutableListOf<String>()
        // The two bracketed pairs match owner-to-pal and pal-to-owner rows, so both directions of
        // the chat come back in one query.
        val clause = StringBuilder("owner_id=? and ((user_id=? and receiver_id=?) or (user_id=? and receiver_id=?))")
        // Parameters are appended in the same order as the placeholders in clause, and reordering
        // either one breaks the match.
        params += ownerId
        params += ownerId
        params += palId
        params += palId
        params += ownerId
        // Only a non-empty id narrows the query, so an empty string behaves like null and loads
        // the newest page.
        if (!beforeSrvRecId.isNullOrEmpty()) {
            clause.append(" and srv_rec_id<?")
            params += beforeSrvRecId
        }
        val sql = "select * from chat_history where $clause order by srv_rec_id desc limit $limit"
        db.readableDb().rawQuery(sql, params.toTypedArray()).use { c ->
            while (c.moveToNext()) {
                list.add(cursorToMessage(c))
            }
        }
        return list
    }

    /**
     * Reads the owner's conversation summaries from msg_person, most recent last_date first, with
     * limit bound as a text parameter. Each row is mapped by cursorToPalSummary.
     */
    override fun recentMessages(ownerId: String, limit: Int): List<Message> {
        val list = ArrayList<Message>()
        val ownerString = ownerId
        val sql = "SELECT * FROM msg_person"
        db.readableDb().rawQuery("$sql WHERE user_id=? ORDER BY last_date DESC LIMIT ?", arrayOf(ownerString, limit.toString())).use { c ->
            while (c.moveToNext()) {
                list.add(cursorToPalSummary(c, ownerId))
            }
        }
        Log.d("debug_output", "recentMessages ownerId=$ownerId size=${list.size}")
        return list
    }

    /**
     * Returns the largest srv_rec_id stored for the owner, and 0 when the cursor yields no row.
     */
    override fun maxMessageId(ownerId: String): Long {
        val sql = "select max(srv_rec_id) from chat_history where owner_id=?"
        db.readableDb().rawQuery(sql, arrayOf(ownerId)).use { c ->
            if (c.moveToFirst()) {
                return c.getLong(0)
            }
        }
        return 0L
    }

    /**
     * Writes one new chat_history row with encrypted content. Nullable fields get defaults ("0"
     * for remoteRecId, quote and footer, empty strings, an empty byte array), so no bound value is
     * null. The flags are stored as "1"/"0", and send_flg is "1" only for MessageStatus.SUCCESS.
     */
    override fun insertMessage(ownerId: String, message: PalMessage) {
        // Values are positional and must stay in the column order of the insert below.
        val values = arrayOf<Any>(
            ownerId,
            message.remoteRecId ?: "0",
            message.senderId,
            message.receiverId,
            message.contentType.code.toString(),
            (message.quote ?: "0"),
            (message.footer ?: "0"),
            CipherUtil.encrypt(message.content),
            if (message.delivered) "1" else "0",
            if (message.read) "1" else "0",
            if (message.sendStatus == MessageStatus.SUCCESS) "1" else "0",
            if (message.recalled) "1" else "0",
            (message.longitude ?: 0f).toInt().toString(),
            (message.latitude ?: 0f).toInt().toString(),
            message.secondaryText ?: "",
            message.uniqId,
            message.fileBytes ?: ByteArray(0),
            message.mediaUrl ?: "",
            message.mediaUrl ?: "",
            message.errorMessage ?: ""
        )
        // create_date takes secondaryText unless it is empty; in that case SQLite's
        // datetime('now'), which is UTC, is stored.
        db.writableDb().execSQL(
            """
            insert into chat_history(
                owner_id, srv_rec_id, user_id, receiver_id, content_type,
                content_len, content_size, content, flag, read_flg, send_flg,
                system_flag, thumbnail_height, thumbnail_width, create_date,
                uniq_id, data, data_format, image_file, thumbnail_file
            ) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now')), ?, ?, ?, ?, ?)
            """.trimIndent(),
            values
        )
    }

    /**
     * Rewrites the row matched by owner and uniqId, so it also finds a message whose srv_rec_id is
     * still the "0" default. It replaces srv_rec_id, the encrypted content, the send flag and the
     * media columns.
     */
    override fun updateMessage(ownerId: String, message: PalMessage) {
        // An empty secondaryText keeps the stored create_date through coalesce(nullif(?, ''),
        // create_date) instead of clearing it.
        val secondary = message.secondaryText ?: ""
        val values = arrayOf(
            message.remoteRecId ?: "0",
            CipherUtil.encrypt(message.content),
            if (message.sendStatus == MessageStatus.SUCCESS) "1" else "0",
            secondary,
            (message.mediaUrl ?: ""),
            (message.mediaUrl ?: ""),
            (message.errorMessage ?: ""),
            ownerId,
            message.uniqId
        )
        db.writableDb().execSQL(
            """
            update chat_history
            set srv_rec_id=?, content=?, send_flg=?, create_date=coalesce(nullif(?, ''), create_date),
                data_format=?, image_file=?, thumbnail_file=?
            where owner_id=? and uniq_id=?
            """.trimIndent(),
            values
        )
    }

    /**
     * Sets the summary to an absolute unread count, clamped so negatives become 0; for example,
     * newMsgCount -2 stores 0. By contrast, updateConversation adds to the stored count.
     */
    override fun replaceConversation(ownerId: String, palId: String, lastMessage: String, lastMsgId: String?, newMsgCount: Int, lastDate: String?) {
        val content = CipherUtil.encrypt(lastMessage)
        val count = newMsgCount.coerceAtLeast(0)
        val msgId = lastMsgId ?: "0"
        val dateValue = lastDate ?: ""
        val db2 = db.writableDb()
        // dateValue is bound twice: the CASE keeps the old last_date when it is '' and otherwise
        // stores it.
        db2.execSQL(
            """
            update msg_person
            set message=?, last_msg_id=?, newmsg_cnt=?, last_date=CASE WHEN ? = '' THEN last_date ELSE ? END
            where user_id=? and pal_id=?
            """.trimIndent(),
            arrayOf(content, msgId, count.toString(), dateValue, dateValue, ownerId, palId)
        )
        // This must run right after the UPDATE on the same db2 connection, because changes()
        // reports only the latest statement. A result of 0 means no summary row exists yet.
        val updated = changedRowCount(db2)
        if (updated == 0) {
            // A new row gets the current local time when no date was given, plus an empty draft.
            db2.execSQL(
                """
                insert into msg_person(user_id, pal_id, message, last_msg_id, newmsg_cnt, last_date, draft)
                values(?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now', 'localtime')), '')
                """.trimIndent(),
                arrayOf(ownerId, palId, content, msgId, count.toString(), dateValue)
            )
        }
    }

    /**
     * Removes the owner's message with the given server id; deleteMessage does the same by
     * uniq_id.
     */
    override fun deleteRecord(ownerId: String, srvRecId: String) {
        db.writableDb().execSQL(
            "delete from chat_history where owner_id=? and srv_rec_id=?",
            arrayOf(ownerId, srvRecId)
        )
    }

    override fun deleteMessage(ownerId: String, uniqId: String) {
        db.writableDb().execSQL(
            "delete from chat_history where owner_id=? and uniq_id=?",
            arrayOf(ownerId, uniqId)
        )
    }

    /**
     * Acts as an existence check: any matching row makes moveToFirst true, and use closes the
     * cursor before the value is returned.
     */
    override fun hasMessage(ownerId: String, srvRecId: String): Boolean {
        db.readableDb().rawQuery(
            "select 1 from chat_history where owner_id=? and srv_rec_id=? limit 1",
            arrayOf(ownerId, srvRecId)
        ).use { return it.moveToFirst() }
    }

    /**
     * Works as an upsert like replaceConversation, but increments the unread count: a stored 3
     * with newMsgCount 2 becomes 5. If no row exists, the insert stores newMsgCount as given and
     * lastDate, or local now when lastDate is null or empty.
     */
    override fun updateConversation(ownerId: String, palId: String, lastMessage: String, lastMsgId: String?, newMsgCount: Int, lastDate: String?) {
        val db2 = db.writableDb()
        val content = CipherUtil.encrypt(lastMessage)
        db2.execSQL(
            """
            update msg_person
            set message=?, last_msg_id=?, newmsg_cnt=newmsg_cnt+?, last_date=CASE WHEN ? = '' THEN last_date ELSE ? END
            where user_id=? and pal_id=?
            """.trimIndent(),
            arrayOf(content, lastMsgId ?: "0", newMsgCount.toString(), lastDate ?: "", lastDate ?: "", ownerId, palId)
        )
        val updated = changedRowCount(db2)
        if (updated == 0) {
            db2.execSQL(
                """
                insert into msg_person(user_id, pal_id, message, last_msg_id, newmsg_cnt, last_date, draft)
                values(?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now', 'localtime')), '')
                """.trimIndent(),
                arrayOf(ownerId, palId, content, lastMsgId ?: "0", newMsgCount.toString(), lastDate ?: "")
            )
        }
    }

    /**
     * A null draft is stored as ''. When the pal has no summary yet, a row is created with an
     * empty message, last_msg_id 0, count 0 and the current local time, so a draft can exist
     * before any message.
     */
    override fun updateDraft(ownerId: String, palId: String, draft: String?) {
        val db2 = db.writableDb()
        db2.execSQL("update msg_person set draft=? where user_id=? and pal_id=?", arrayOf(draft ?: "", ownerId, palId))
        val updated = changedRowCount(db2)
        if (updated == 0) {
            db2.execSQL(
                """
                insert into msg_person(user_id, pal_id, message, last_msg_id, newmsg_cnt, last_date, draft)
                values(?, ?, '', 0, 0, datetime('now', 'localtime'), ?)
                """.trimIndent(),
                arrayOf(ownerId, palId, draft ?: "")
            )
        }
    }

    /**
     * Marks every message in both directions between owner and pal as read, then resets the
     * summary's unread count to 0, using two separate statements.
     */
    override fun markAsRead(ownerId: String, palId: String) {
        val db2 = db.writableDb()
        val readSql = """
            update chat_history set read_flg=1
            where owner_id=? and ((user_id=? and receiver_id=?) or (user_id=? and receiver_id=?))
        """.trimIndent()
        db2.execSQL(readSql, arrayOf(ownerId, ownerId, palId, palId, ownerId))
        db2.execSQL("update msg_person set newmsg_cnt=0 where user_id=? and pal_id=?", arrayOf(ownerId, palId))
    }

    /**
     * A null palId removes all of the owner's history and summaries. Otherwise only that pal's
     * messages in both directions and its summary row are removed.
     */
    override fun deleteConversation(ownerId: String, palId: String?) {
        if (palId == null) {
            db.writableDb().execSQL("delete from chat_history where owner_id=?", arrayOf(ownerId))
            db.writableDb().execSQL("delete from msg_person where user_id=?", arrayOf(ownerId))
        } else {
            val deleteSql = """
                delete from chat_history
                where owner_id=? and ((user_id=? and receiver_id=?) or (user_id=? and receiver_id=?))
            """.trimIndent()
            db.writableDb().execSQL(deleteSql, arrayOf(ownerId, ownerId, palId, palId, ownerId))
            db.writableDb().execSQL("delete from msg_person where user_id=? and pal_id=?", arrayOf(ownerId, palId))
        }
    }

    /**
     * Builds a PalMessage from a chat_history row. Ids are read as longs and turned back into
     * strings, and content is decrypted, with a NULL column treated as "".
     */
    private fun cursorToMessage(c: Cursor): PalMessage {
        val owner = c.getLong(c.getColumnIndexOrThrow("owner_id")).toString()
        val userId = c.getLong(c.getColumnIndexOrThrow("user_id")).toString()
        val receiverId = c.getLong(c.getColumnIndexOrThrow("receiver_id")).toString()
        val typeCode = c.getInt(c.getColumnIndexOrThrow("content_type"))
        val contentEnc = c.getString(c.getColumnIndexOrThrow("content"))
        val content = CipherUtil.decrypt(contentEnc ?: "")
        val contentLen = c.getInt(c.getColumnIndexOrThrow("content_len")).toString()
        val contentSize = c.getInt(c.getColumnIndexOrThrow("content_size")).toString()
        val srvRecId = c.getLong(c.getColumnIndexOrThrow("srv_rec_id")).toString()
        val uniqId = c.getString(c.getColumnIndexOrThrow("uniq_id")) ?: ""
        val createDate = c.getString(c.getColumnIndexOrThrow("create_date"))
        val readFlg = c.getInt(c.getColumnIndexOrThrow("read_flg")) == 1
        val systemFlag = c.getInt(c.getColumnIndexOrThrow("system_flag")) == 1
        val sendFlg = c.getInt(c.getColumnIndexOrThrow("send_flg")) == 1
        // The owner sent the message when owner_id equals user_id; the pal is then the receiver,
        // and otherwise the sender.
        val isMe = owner == userId
        // With send_flg 0, a row whose user_id equals the owner gives FAILED, while one from the
        // pal gives SUCCESS. Incoming messages therefore never show as failed.
        val status = if (sendFlg) MessageStatus.SUCCESS else if (isMe) MessageStatus.FAILED else MessageStatus.SUCCESS
        val message = PalMessage(
            uniqId = uniqId,
            ownerId = owner,
            palId = if (isMe) receiverId else userId,
            localRecId = c.getLong(c.getColumnIndexOrThrow("rec_id")).toString(),
            senderId = userId,
            receiverId = receiverId,
            contentType = MessageType.fromCode(typeCode),
            content = content,
            quote = contentLen,
            footer = contentSize,
            recalled = systemFlag,
            read = readFlg,
            delivered = c.getInt(c.getColumnIndexOrThrow("flag")) == 1,
            remoteRecId = srvRecId,
            secondaryText = createDate,
            detail = DateFormatUtils.toLocalDate(createDate),
            sendStatus = status,
            msgType = ChatListItem.DefaultItem
        )
        // mediaUrl and errorMessage are read from image_file and thumbnail_file, the same columns
        // insertMessage and updateMessage write them to.
        message.mediaUrl = c.getString(c.getColumnIndexOrThrow("image_file"))
        message.errorMessage = c.getString(c.getColumnIndexOrThrow("thumbnail_file"))
        return message
    }

    /**
     * Maps a msg_person row to a Message. The type is always MessageType.TEXT, a NULL message is
     * decrypted from "", and draft may be null.
     */
    private fun cursorToPalSummary(c: Cursor, ownerId: String): Message {
        val palId = c.getLong(c.getColumnIndexOrThrow("pal_id")).toString()
        val messageEnc = c.getString(c.getColumnIndexOrThrow("message"))
        val messageText = CipherUtil.decrypt(messageEnc ?: "")
        val lastDate = c.getString(c.getColumnIndexOrThrow("last_date"))
        val newMsgCnt = c.getInt(c.getColumnIndexOrThrow("newmsg_cnt"))
        val draft = c.getString(c.getColumnIndexOrThrow("draft"))
        val lastMsgId = c.getLong(c.getColumnIndexOrThrow("last_msg_id")).toString()
        return Message(ownerId, palId, messageText, MessageType.TEXT, lastDate, newMsgCnt, draft, lastMsgId)
    }

    /**
     * Returns the owner's summary for one pal, or null when none exists.
     */
    override fun conversation(ownerId: String, palId: String): Message? {
        db.readableDb().rawQuery(
            "select * from msg_person where user_id=? and pal_id=? limit 1",
            arrayOf(ownerId, palId)
        ).use { c ->
            if (c.moveToFirst()) {
                return cursorToPalSummary(c, ownerId)
            }
        }
        return null
    }

    override fun hasConversation(ownerId: String, palId: String): Boolean {
        db.readableDb().rawQuery(
            "select 1 from msg_person where user_id=? and pal_id=? limit 1",
            arrayOf(ownerId, palId)
        ).use { return it.moveToFirst() }
    }

    /**
     * Totals the unread count across all of the owner's conversations. coalesce turns the sum into
     * 0 instead of NULL when the owner has no summary rows.
     */
    override fun unreadCount(ownerId: String): Int {
        db.readableDb().rawQuery(
            "select coalesce(sum(newmsg_cnt), 0) from msg_person where user_id=?",
            arrayOf(ownerId)
        ).use { return if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    // Number of rows touched by the last statement on this connection; used to fall back to insert.
    private fun changedRowCount(db: SQLiteDatabase): Int {
        db.rawQuery("select changes()", null).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }
}
