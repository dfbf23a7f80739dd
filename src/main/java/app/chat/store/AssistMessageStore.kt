/*
 * Persists chat notifications per user in the dravivex table through DatabaseManager, reading with
 * readableDb and writing with writableDb. upsert looks for an existing user_id and rec_id pair,
 * then picks either update or insert. Label and url are encoded with CipherUtil on the way in so
 * that readMessage can decode them. List reads return rows newest first by update_time and then
 * rec_id, and every select shares the column layout that readMessage expects.
 */
package app.chat.store

import repository.AssistMessageRepository
import android.database.Cursor
import app.chat.model.ChatNotification
import app.util.CipherUtil

/**
 * Rows in dravivex are keyed by user_id and rec_id. Label and url are stored encoded, and each
 * write binds every value as a string.
 */
class AssistMessageStore(
    val database: DatabaseManager
) : AssistMessageRepository {

    override fun markRead(userId: String, recIds: Set<Int>) {
        if (recIds.isEmpty()) return
        // One placeholder per id keeps every value bound: for ids {3, 5} the clause becomes "in
        // (?,?)" with args [userId, "3", "5"], the user id first to match the order of the ?
        // marks; an empty set has already returned without touching the database.
        val placeholders = recIds.joinToString(",", transform = { "?" })
        val args = mutableListOf<String>()
        args.add(userId)
        args.addAll(recIds.map { it.toString() })
        database.writableDb().execSQL(
            "update dravivex set unread_flag=0 where user_id=? and rec_id in (" + placeholders + ")",
            args.toTypedArray()
        )
    }

    override fun upsert(userId: String, message: ChatNotification) {

        // Counts rows with this key, so an empty cursor and a zero count both mean the message is
        // new; use closes the cursor before any write starts.
        val exists = database.readableDb().rawQuery(
            "select count(*) from dravivex where user_id=? and rec_id=?",
            arrayOf(userId, message.id.toString())
        ).use { cursor ->
            cursor.moveToNext() && cursor.getInt(0) > 0
        }

        // Encoded once before the branch so that update and insert store the same form; a null
        // label or url is encoded as an empty string.
        val encodedLabel = CipherUtil.encode(message.label ?: "")
        val encodedUrl = CipherUtil.encode(message.url ?: "")

        if (exists) {
            // Rewrites the stored columns other than rec_id, user_id and unread_flag, so an
            // existing row keeps its unread state.
            database.writableDb().execSQL(
                "update dravivex set action=?, content=?, content_url=?, param1=?, param2=?, param3=?, param4=?, param5=?, update_time=? where user_id=? and rec_id=?",
                arrayOf(
                    message.kind ?: "",
                    encodedLabel,
                    encodedUrl,
                    message.palId ?: "",
                    message.blogId ?: "",
                    message.commentId ?: "",
                    message.imageUrl ?: "",
                    message.contentType ?: "",
                    message.photoUrl ?: "",
                    userId,
                    message.id.toString()
                )
            )
            return
        }

        database.writableDb().execSQL(
            "insert into dravivex(rec_id, user_id, action, content, content_url, param1, param2, param3, param4, param5, unread_flag, update_time) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf(
                message.id.toString(),
                userId,
                message.kind ?: "",
                encodedLabel,
                encodedUrl,
                message.palId ?: "",
                message.blogId ?: "",
                message.commentId ?: "",
                message.imageUrl ?: "",
                message.contentType ?: "",
                if (message.isOwner) "1" else "0",
                message.photoUrl ?: ""
            )
        )
    }

    override fun getLatest(userId: String): ChatNotification? {
        val cursor = database.readableDb().rawQuery(
            "select * from dravivex where user_id=? order by update_time desc, rec_id desc limit 1",
            arrayOf(userId)
        )
        // use closes the cursor even when returning from inside the lambda; no matching row gives
        // null.
        cursor.use { cur -> return if (cur.moveToFirst()) readMessage(cur) else null }
    }

    override fun getUnreadCount(userId: String): Int {
        val cursor = database.readableDb().rawQuery(
            "select count(*) from dravivex where user_id=? and unread_flag=1",
            arrayOf(userId)
        )
        // count(*) without grouping yields one row, so the 0 fallback only covers a cursor that
        // cannot move to it.
        cursor.use { cur -> return if (cur.moveToFirst()) cur.getInt(0) else 0 }
    }

    override fun getMessages(userId: String, start: String?, limit: Int): List<ChatNotification> {
        val result = mutableListOf<ChatNotification>()
        val sql = StringBuilder("select * from dravivex where user_id=?")
        val args = mutableListOf<String>()
        args.add(userId)
        // A null or empty start reads from the newest row; otherwise only rows whose rec_id is
        // below start are read, with start bound as a string.
        if (!start.isNullOrEmpty()) {
            sql.append(" and rec_id<?")
            args.add(start)
        }
        sql.append(" order by update_time desc, rec_id desc limit " + limit)
        val cursor = database.readableDb().rawQuery(sql.toString(), args.toTypedArray())
        cursor.use { cur ->
            while (cur.moveToNext()) {
                result.add(readMessage(cur))
            }
        }
        return result
    }

    /**
     * Only rows still flagged 1 are rewritten, so calling this when nothing is unread changes no
     * rows.
     */
    override fun markAllRead(userId: String) {
        database.writableDb().execSQL(
            "update dravivex set unread_flag=0 where user_id=? and unread_flag=1",
            arrayOf(userId)
        )
    }

    /**
     * Expects a cursor on a row with every dravivex column. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing.
     */
    fun readMessage(cursor: Cursor): ChatNotification {
        val message = ChatNotification(cursor.getInt(cursor.getColumnIndexOrThrow("rec_id")))
        message.kind = cursor.getString(cursor.getColumnIndexOrThrow("action"))
        // Reverses the CipherUtil.encode applied in upsert.
        message.label = CipherUtil.decode(cursor.getString(cursor.getColumnIndexOrThrow("content")))
        message.url = CipherUtil.decode(cursor.getString(cursor.getColumnIndexOrThrow("content_url")))
        message.palId = cursor.getString(cursor.getColumnIndexOrThrow("param1"))
        message.blogId = cursor.getString(cursor.getColumnIndexOrThrow("param2"))
        message.commentId = cursor.getString(cursor.getColumnIndexOrThrow("param3"))
        message.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("param4"))
        message.contentType = cursor.getString(cursor.getColumnIndexOrThrow("param5"))
        message.isOwner = cursor.getInt(cursor.getColumnIndexOrThrow("unread_flag")) == 1
        message.photoUrl = cursor.getString(cursor.getColumnIndexOrThrow("update_time"))
        // Called last, after every field has been copied from the row.
        message.resolveAction()
        return message
    }
}
