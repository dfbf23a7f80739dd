/*
 * View model for an album screen, reading albumId from its screen arguments.
 */
package unnamed

class AlbumViewModel(
    val repository: ChatDataSource,
    val session: AccountSession,
    savedStateHandle: ScreenArguments
) : MessagesViewModel() {

    val albumId: String? = savedStateHandle.get("albumId") as String?
}
