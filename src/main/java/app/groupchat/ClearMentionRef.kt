/*
 * Function object that calls clearMentionReceivers on the held view model when invoked.
 */
package app.groupchat

internal class ClearMentionRef(private val receiver: GroupChatViewModel) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        receiver.clearMentionReceivers()
    }
}
