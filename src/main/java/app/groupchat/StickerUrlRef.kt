/*
 * Function object returning the view model's getStickerUrl result for each string it receives.
 */
package app.groupchat

internal class StickerUrlRef(private val receiver: GroupChatViewModel) : Function1<String, String> {
    override operator fun invoke(p0: String): String {
        return receiver.getStickerUrl(p0)
    }
}
