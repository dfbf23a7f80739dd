package app.repository

import app.chat.model.ChatMessageBatch
import app.chat.model.ContactPermissionSetting
import app.chat.model.PalMessage
import io.reactivex.rxjava3.core.Single

/**
 * The chat calls that go to the server: sending messages, the message center, the pals' image
 * permissions, typing and the pal's country. app/auth/MessageService answers them over gRPC.
 */
interface ChatApi {
    fun isReady(): Boolean
    fun performReconnect()
    fun sendMessage(message: PalMessage): Single<PalMessage>
    fun sendMessageDirect(message: PalMessage): Single<PalMessage>
    fun requestMessageCenter(startFromSeq: Int): Single<ChatMessageBatch>
    fun requestContacts(startFromSeq: Int): Single<List<ContactPermissionSetting>>
    fun requestPermission(palId: String, permissionValue: String)
    fun updatePermission(palId: String, allowed: Boolean): Single<Boolean>
    fun getUserCountry(palId: String): Single<String>
    fun sendTypingIndicator(receiverId: String, isTyping: Boolean)
}
