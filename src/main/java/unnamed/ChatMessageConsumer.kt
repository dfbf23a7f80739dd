/*
 * Applies a chat event to a ChatViewModel, and the kind given at construction decides which event
 * it is. One kind merges an incoming ChatMessage into its session's message list, either as a new
 * entry or as an update to an existing one. The other kind turns on image verification in the
 * current user's profile and posts a pending notice in the open session. Messages whose session
 * cannot be found are ignored.
 */
package unnamed

import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R

class ChatMessageConsumer(controller: ChatViewModel, kind: Int) : Callback3<Any?> {

    val chatController = controller
    /**
     * Fixed for the life of the instance: 0 selects message merging, and any other value selects
     * the verification branch.
     */
    val kind = kind

    /**
     * Kind 0 merges a received chat message into its session; any other kind
     * handles image verification being turned on.
     */
    override fun accept(o: Any?) {

        when (kind) {
            0 -> {
                // A null or non-ChatMessage argument throws on this cast.
                val message = o as ChatMessage
                // update message status if session exists

                val session = chatController.findSession(message.sessionId)
                if (session != null) {

                    // see if there is a message in the session that matches

                    val messages = session.messages
                    session.markActivity(message)

                    var addAsNew = true
                    val messageId = message.id
                    // For example, a second message with the same non-null mediaUrl is dropped,
                    // while a message with a null mediaUrl is always appended.
                    if (message.senderId == session.id) {

                        // match on mediaUrl when the sender is the session's own id, else on the message id

                        addAsNew = (message.mediaUrl == null || messages.isEmpty() || !messages.any { it -> it.mediaUrl == message.mediaUrl })

                    } else if (messages.isNotEmpty() && messages.any { it -> it.id == messageId }) {

                        // If no message has this id, addAsNew stays true and the message is
                        // appended below.
                        addAsNew = false

                        // matching message found: merge the update into it
                        val i = messages.indexOfFirst { it -> it.id == messageId }

                        val existing = messages[i]

                        // A null field in the update keeps the existing value, so a partial update
                        // never erases a known URL or path.
                        existing.mediaUrl = message.mediaUrl ?: existing.mediaUrl
                        existing.thumbUrl = message.thumbUrl ?: existing.thumbUrl
                        existing.mediaPath = message.mediaPath ?: existing.mediaPath

                        if (message.body.isNotBlank()) {
                            existing.updateBody(message.body)
                        }
                        if(message.caption != null && message.caption!!.isNotBlank()) {
                            existing.caption = message.caption
                        }

                        // A SUCCESS status is never downgraded, and a FAILED status is not moved
                        // back to SENDING. Otherwise the incoming status wins; for example, FAILED
                        // followed by SUCCESS gives SUCCESS.
                        existing.status = if (existing.status == SendStatus.SUCCESS && message.status != SendStatus.SUCCESS) {
                            SendStatus.SUCCESS
                        } else if (existing.status == SendStatus.FAILED && message.status == SendStatus.SENDING) {
                            SendStatus.FAILED
                        } else {
                            message.status
                        }

                        if (existing.status == SendStatus.SUCCESS) {
                            existing.progress = 1.0
                        }
                        messages[i] = existing.snapshot()
                    }

                    if (addAsNew) {
                        messages.add(message.snapshot())
                    }

                    session.refresh()
                    // done for both a new message and a status update
                    session.updatePreview(message)

                    chatController.notifyChanged()
                    chatController.recomputeUnread();
                }
            }

            else -> {

                // The nullable cast lets a missing current user skip the profile change without
                // failing.
                val user = chatController.args.currentUser.value as AppUser?
                if (user != null) {
                    user.profile()?.imageVerificationEnabled = true
                }

                val currentSession = chatController.currentSession
                if (currentSession != null) {
                    val app = EnglishRadioApp.instance
                    // The notice is added only when a session is open; the profile flag is set
                    // either way.
                    chatController.addPendingMessage(currentSession.id, ctx().getString(R.string.chat_turned_on_image_verification))
                }
            }
        }
    }
}
