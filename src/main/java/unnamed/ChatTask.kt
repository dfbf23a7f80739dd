/*
 * Runs one of four jobs chosen by kind, and each job casts the untyped fields input, userId and
 * store to the types it needs. Kind 0 reads up to 50 stored chat records between the current user
 * and a peer. Kind 1 hands a callable to an executor. Kind 2 inserts or updates assistant messages
 * and then refreshes the owner's summary. Every other kind downloads a video, saves a thumbnail
 * and updates the message record. Passing the wrong argument types for the chosen kind fails with
 * a ClassCastException inside call.
 */
package unnamed

import com.valsania.englishradio.EnglishRadioApp
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

/**
 * Background task whose work is selected by [kind]: loading a page of chat history,
 * submitting a callable to an executor, storing assistant messages, or downloading a chat video.
 */
class ChatTask : Callable<Any?> {
        /**
         * Selects the branch in call: 0, 1 and 2 each have their own job, and any other value runs
         * the video download.
         */
        val kind: Int
        /**
         * What input, userId and store hold depends on kind; for kind 1, userId holds a Callable
         * and store a TaskDispatcher, so the names fit only some branches.
         */
        val input: Any?
        val userId: Any?
        val store: Any?

        override fun call(): Any? = when (kind) {
            0 -> {
                val viewModel = input as ChatViewModel
                val peerId = userId as String
                val beforeRecId = store as String?
                val messageStore = viewModel.repository.messageStore
                val ownerId = viewModel.currentUserId
                val table = messageStore.table
                val messages = ArrayList<Any?>()
                val args = ArrayList<String>()
                // Matches messages in both directions between owner and peer, limited to rows
                // owned by the current user; the args below must be added in the same order as
                // these placeholders.
                val where = StringBuilder("owner_id=? and ((user_id=? and receiver_id=?) or (user_id=? and receiver_id=?))")
                // Example: owner "A" and peer "B" give args [A, A, B, B, A], which fill owner_id,
                // then the A-to-B pair, then the B-to-A pair.
                args.add(ownerId)
                args.add(ownerId)
                args.add(peerId)
                args.add(peerId)
                args.add(ownerId)
                // Only load records older than the given server record id
                if (!beforeRecId.isNullOrEmpty()) {
                    where.append(" and srv_rec_id<?")
                    args.add(beforeRecId)
                }
                // Rows come newest first by srv_rec_id, at most 50 of them, so a later call that
                // passes the smallest srv_rec_id seen as beforeRecId gets the next older page.
                val sql = "select * from chat_history where $where order by srv_rec_id desc limit 50"
                (table.source as DatabaseHelper).readDatabase().rawQuery(sql, args.toTypedArray()).use { cursor ->
                    while (cursor.moveToNext()) {
                        messages.add(TableGateway.readMessage(cursor))
                    }
                }
                // Empty when no rows match.
                messages
            }
            1 -> {
                val executorWrapper = input as ExecutorWrapper
                val callable = userId as Callable<*>
                val dispatcher = store as TaskDispatcher
                // Returns the Future from submit, so the result for kind 1 is that Future and not
                // the callable's own value.
                executorWrapper.executor.submit(DispatchRunnable(25, callable, dispatcher))
            }
            2 -> {
                val messages = input as List<AssistMessage>
                val manager = store as ChatMessageManager
                val ownerId = userId as String
                for (message in messages) {
                    // Runs before any field is read, so the values written below are the ones
                    // prepare leaves on the message.
                    message.prepare()
                    val helper = (manager.assistTable.source as TaskDispatcher).helper as DatabaseHelper
                    val recId = message.recId
                    // Looks the message up by user_id and rec_id to choose between update and
                    // insert, so saving the same message twice updates its row instead of adding a
                    // second one.
                    val exists = helper.readDatabase().rawQuery(
                        "select count(*) from dravivex where user_id=? and rec_id=?",
                        arrayOf(ownerId, recId.toString())
                    ).use { cursor -> cursor.moveToNext() && cursor.getInt(0) > 0 }
                    // A null content or contentUrl is encoded as an empty string; the other
                    // nullable columns are likewise stored as "".
                    val content = TextEncoder.encode(message.content ?: "")
                    val contentUrl = TextEncoder.encode(message.contentUrl ?: "")
                    if (exists) {
                        // Leaves unread_flag as stored, so saving an existing message again keeps
                        // its unread state; only new rows take message.unread.
                        helper.writeDatabase().execSQL(
                            "update dravivex set action=?, content=?, content_url=?, param1=?, param2=?, param3=?, param4=?, param5=?, update_time=? where user_id=? and rec_id=?",
                            arrayOf(
                                message.action ?: "",
                                content,
                                contentUrl,
                                message.param1 ?: "",
                                message.param2 ?: "",
                                message.param3 ?: "",
                                message.param4 ?: "",
                                message.param5 ?: "",
                                message.updateTime ?: "",
                                ownerId,
                                recId.toString()
                            )
                        )
                        continue
                    }
                    helper.writeDatabase().execSQL(
                        "insert into dravivex(rec_id, user_id, action, content, content_url, param1, param2, param3, param4, param5, unread_flag, update_time) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        arrayOf(
                            recId.toString(),
                            ownerId,
                            message.action ?: "",
                            content,
                            contentUrl,
                            message.param1 ?: "",
                            message.param2 ?: "",
                            message.param3 ?: "",
                            message.param4 ?: "",
                            message.param5 ?: "",
                            if (message.unread) "1" else "0",
                            message.updateTime ?: ""
                        )
                    )
                }
                // Runs once after the loop, even when the list is empty.
                manager.updatePersonSummary(ownerId)
                Unit
            }
            else -> {
                val manager = input as ChatMessageManager
                val url = userId as String
                val message = store as ChatMessage
                val messageId = message.messageId
                // Declared outside the try so that finally can disconnect on every exit, including
                // the early return for a bad status.
                var connection: HttpURLConnection? = null
                var result: File? = null
                try {
                    // A URL whose connection isn't an HttpURLConnection yields null, so the let is
                    // skipped and call returns null.
                    connection = URL(url).openConnection() as? HttpURLConnection
                    connection?.let {
                        it.instanceFollowRedirects = true
                        it.connectTimeout = 15000
                        it.readTimeout = 30000
                        it.requestMethod = "GET"
                        it.connect()
                        // A status outside 2xx returns null from call itself, because let is
                        // inline; finally still disconnects.
                        if (it.responseCode !in 200..299) return null
                        val directory = File(EnglishRadioApp.getInstance().cacheDir, "chat_video")
                        directory.mkdirs()
                        // The timestamp keeps repeated downloads for the same message from
                        // overwriting each other.
                        val file = File(directory, "chat_video_${messageId}_${System.currentTimeMillis()}${ChatMessageManager.videoExtension(url)}")
                        it.inputStream.use { input-> file.outputStream().use { input.copyTo(it) } }
                        // An empty download is deleted and counts as a failure.
                        if (file.exists() && file.length() > 0L) result = file else file.delete()
                    }
                } catch (_: Exception) {
                } finally {
                    connection?.disconnect()
                }
                // Any exception, bad status or empty file leaves result null, so call returns null
                // and the message is left unchanged.
                val file = result ?: return null
                val thumbnail = ChatMessageManager.saveVideoThumbnail(file, messageId)
                message.localPath = file.absolutePath
                // When no thumbnail is produced, thumbnailPath becomes null while localPath is
                // still set.
                message.thumbnailPath = thumbnail?.absolutePath
                manager.messageStore.updateMessage(manager.userId, message)
                message
            }
        }

        constructor(kind: Int, input: Any?, userId: Any?, store: Any?) {
            this.kind = kind
            this.input = input
            this.userId = userId
            this.store = store
        }

        /**
         * Fixes kind at 2, and takes store before userId, the reverse of the general constructor's
         * order.
         */
        constructor(input: List<*>, store: ChatMessageManager, userId: String) {
            this.kind = 2
            this.input = input
            this.userId = userId
            this.store = store
        }
    }
