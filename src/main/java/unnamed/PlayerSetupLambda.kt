/*
 * Runs one of several suspend actions on a TaskScope, chosen by kind, with the four fields holding
 * different objects depending on the constructor. The loader constructor takes its kind from the
 * caller, and its users 0 and 2 differ only in which view model supplies the group. The other
 * constructors fix kind at 1, 3, 4 and 5 and store their arguments in a different order from the
 * one they are passed in. Any kind outside 0 to 4 runs the player branch.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer

class PlayerSetupLambda private constructor(
    val kind: Int,
    var subject: Any?,
    val target: Any?,
    val source: Any?,
    val state: Any?
) : suspend (TaskScope) -> Unit {

    constructor(chatViewModel: ChatViewModel, items: ArrayList<*>, scope: TaskScope, listState: ChatListState) :
            this(3, items, scope, chatViewModel, listState)

    constructor(loader: EmojiGroupLoader, context: Context, viewModel: BaseViewModel, condition: UserComposer, kind: Int) :
            this(kind, loader, context, viewModel, condition)

    constructor(image: UserComposer, first: FloatValueHolder, second: FloatValueHolder, third: FloatValueHolder) :
            this(4, first, second, third, image)

    constructor(listener: ExtendedListener, eventSource: EventSource, cursor: TimelineCursor) :
            this(1, null, listener, eventSource, cursor)

    constructor(player: ExoPlayer, uri: Uri, level: UserComposer, position: BrowseState<Any?>) :
            this(5, player, uri, position, level)

    override suspend fun invoke(scope: TaskScope) {
        when (this.kind) {
            0 -> {
                // Groups load only while the condition's value is false.
                if (!((state as UserComposer).getValue() as Boolean)) {
                    val emojiGroupLoader = subject as EmojiGroupLoader
                    val identifier = source as ChatViewModel
                    emojiGroupLoader.loadGroups(target as Context, identifier.selectedGroup())
                }
            }
            1 -> {
                val sx = this.target as ExtendedListener
                // Two coroutines are launched on the same scope, one over the event source and one
                // over the timeline cursor.
                ScopeLaunchers.launch(scope, null, ChatMessageStore(sx, this.source as EventSource, null, 0), 1)
                ScopeLaunchers.launch(scope, null, ChatCoroutine(sx, this.state as TimelineCursor, null, 15), 1)
            }
            2 -> if (!((state as UserComposer).getValue() as Boolean)) {
                val emojiGroupLoader2 = subject as EmojiGroupLoader
                val radioPlayerViewModel = source as RadioPlayerViewModel
                emojiGroupLoader2.loadGroups(
                    target as Context,
                    radioPlayerViewModel.currentGroup()
                )
            }
            3 -> {
                val chatViewModel = source as ChatViewModel
                // A retry is scheduled when a handler exists and either none is pending or the
                // item list is empty. taskScheduled is set first, so a later call with items does
                // not schedule again.
                if (chatViewModel.taskHandler != null && (!chatViewModel.taskScheduled || (subject as ArrayList<*>).isEmpty())) {
                    chatViewModel.taskScheduled = true
                    chatViewModel.scheduleTask(
                        RetryTaskLambda(
                            14,
                            chatViewModel,
                            target as TaskScope,
                            state as ChatListState
                        )
                    )
                }
            }
            // Once the image value holds a Bitmap, the first holder is set to 1 and the other two
            // to 0.
            4 -> if ((state as UserComposer).getValue() as Bitmap? != null) {
                (subject as ValueSlider).setFloat(1.0f)
                (target as ValueSlider).setFloat(0.0f)
                (source as ValueSlider).setFloat(0.0f)
            }
            else -> {
                val mutablePlayer = subject as ExoPlayer
                val scopeUntil = state as UserComposer
                // Playback starts only when the level is above zero, in the order set item,
                // prepare, seek, play-when-ready.
                if ((scopeUntil.getValue() as Number).toDouble() > 0.0) {
                    val mediaItem = MediaEntry.fromUri(target as Uri)
                    val basePlayer = mutablePlayer as MediaPlayerBase
                    basePlayer.setMediaItemWithoutReset(mediaItem)
                    val playerPositionSource = mutablePlayer as PlayerPositionSource
                    playerPositionSource.prepare()
                    // The position value is multiplied by 1000 and truncated, so 12.5 becomes
                    // 12500.
                    basePlayer.seekInternal(5, (((source as BrowseState<Any?>).getValue() as Number).toFloat() * 1000.0f).toLong())
                    playerPositionSource.setPlayWhenReady(true)
                }
            }
        }
    }
}
