/*
 * Function object returning the view model's getUserImageUrl result for each string it receives.
 */
package app.groupchat

internal class UserImageUrlRef(private val receiver: GroupChatViewModel) : Function1<String, String> {
    override operator fun invoke(p0: String): String {
        return receiver.getUserImageUrl(p0)
    }
}
