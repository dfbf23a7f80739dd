/*
 * Function object that calls sendTextMessage on the held view model when invoked.
 */
package app.groupchat

internal class SendTextRef(private val receiver: GroupChatViewModel) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        receiver.sendTextMessage()
    }
}
