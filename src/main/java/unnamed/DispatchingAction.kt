/*
 * Runs one of many small actions, chosen by caseIndex each time it is invoked, with receiver and
 * argument cast to the types that branch expects. One class stands in for many separate closures:
 * the creator picks a case number and supplies two captured values, and invoke later performs that
 * branch's side effect and returns its result. Most branches return Unit, but a few return a
 * Boolean, the possibly replaced event, or a newly built value. If caseIndex does not match the
 * runtime types of receiver and argument, the cast fails with an exception only when the action
 * runs.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.valsania.englishradio.R

import java.util.Calendar

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * receiver and argument are stored untyped and are only interpreted inside invoke, so what they
 * mean depends entirely on caseIndex. Every index outside 0 to 28 falls through to the final
 * branch.
 */
class DispatchingAction(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?
) : () -> Any? {

    /**
     * Nothing is cached between calls, so calling this again repeats side effects such as
     * enqueuing, deleting files or showing dialogs.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                // Runs the supplied block and stores its result in the shared reference, so the
                // caller can read the value after this action has run.
                val state = receiver as Ref.ObjectRef<Any?>
                val block = argument as () -> Any?
                state.element = block.invoke()
                Unit
            }
            1 -> {
                val queue = receiver as ExecutionQueue
                val task = argument
                // The argument is passed to the queue uncast, so it may be of any type the queue
                // accepts.
                queue.enqueue(task)
                Unit
            }
            2 -> {
                val target = receiver as Target
                // Replaces the target's action with the argument block without running it.
                target.action = argument as () -> Any?
                Unit
            }
            3 -> {
                val drawer = receiver as n90
                val scope = argument as be4
                drawer.a0 = drawer.V.a(scope.a.e(), scope.getLayoutDirection(), scope)
                Unit
            }
            4 -> {
                val oldValue = receiver as d88
                val state = argument as MutableState<Any?>
                // Writes the receiver into state only when k98.b finds its b unequal to the stored
                // b, or when its c differs, so an equal value causes no write.
                if (!k98.b(oldValue.b, (state.value as d88).b) || oldValue.c != (state.value as d88).c) {
                    state.value = oldValue
                }
                Unit
            }
            5 -> {
                val reassembler = receiver as c98?
                var event = argument as vn
                // With a null reassembler, the incoming event is returned unchanged.
                if (reassembler != null) {
                    val list = reassembler.c
                    var result = reassembler.b
                    // Run every registered annotator against a builder seeded with the current text
                    if (!list.isEmpty()) {
                        val builder = b58(result)
                        for (i2 in 0 until list.size) {
                            (list[i2] as (b58) -> Unit).invoke(builder)
                        }
                        // Each annotator may change builder.b, and whatever value is left there
                        // becomes the new stored text. With an empty list, reassembler.b is simply
                        // written back as it was.
                        result = builder.b
                    }
                    reassembler.b = result
                    // A null result keeps the original event as the return value, even though
                    // reassembler.b is still set to null.
                    if (result != null) {
                        event = result
                    }
                }
                event
            }
            6 -> {
                val channel = receiver as CoroutineScope
                val lambda = argument as Ref2
                // Starts a LaunchBlock that wraps the lambda through LaunchHandOn.launch on the channel, then
                // always returns true.
                LaunchHandOn.launch(channel, null, LaunchBlock(lambda, null, 0), 3)
                true
            }
            7 -> {
                val state = receiver as BlogPostViewModel
                val item = argument as MutableState<Any?>
                // Clears the item before replacing the post source with a new BlogPostSource for
                // the same blogId.
                item.value = null
                state.postSource = BlogPostSource(state.blogId)
                Unit
            }
            8 -> {
                val callback = receiver as CommentActionMenu
                val event = argument as BlogCommentMetaData
                // Only the comment's palId is passed to the reply handler.
                callback.onReplyClick.invoke(event.palId)
                Unit
            }
            9 -> {
                val callback = receiver as PostComposerViewModel
                val view = argument as SessionItem
                val raw = callback.removedPhotoIds
                val mediaId = view.id
                // For blog posts, a non-blank photo id is recorded in removedPhotoIds once, and
                // the membership check prevents duplicates. The photo is removed from photos in
                // every case, even when its id is blank or the post is not a blog post.
                if (callback.isBlogPost && !mediaId.isBlank() && mediaId !in raw) {
                    raw.add(mediaId)
                }
                callback.photos.remove(view)
                Unit
            }
            10 -> {
                val callback = receiver as PostComposerViewModel
                val view = argument as UploadItem
                val raw = view.file
                // Deletes the upload's file when there is one, then removes the upload entry even
                // if it had no file.
                if (raw != null) {
                    raw.delete()
                }
                callback.uploads.remove(view)
                Unit
            }
            11 -> {
                val callback = receiver as PostComposerViewModel
                val view = argument as MutableState<Any?>
                val ctx = callback.context
                // Sets the flag only for a non-blog post with no attachments and no video.
                // Otherwise exactly one error is shown, checked in this order: blog post,
                // attachments, video.
                if (!callback.isBlogPost) {
                    if (!callback.hasAttachments()) {
                        if (!callback.hasVideo()) {
                            view.value = true
                        } else {
                            callback.showError(ctx.getString(R.string.text_blog_only_one_of_video_or_voice))
                        }
                    } else {
                        callback.showError(ctx.getString(R.string.text_blog_remove_photos_before_media))
                    }
                } else {
                    callback.showError(ctx.getString(R.string.text_blog_video_voice_only_for_new_post))
                }
                Unit
            }
            12 -> {
                val callback = receiver as LazyListState
                val state = argument as State<*>
                // Takes a from the last entry of k, or -1 when k is empty. The result is true when
                // that index is within two of the list's last index: with 10 items lastIndex is 9,
                // so indexes 7 and up give true. An empty list gives a threshold of -3, so even -1
                // gives true.
                val index = (callback.h().k.lastOrNull() as li4?)?.a ?: -1
                index >= (state.value as List<*>).lastIndex - 2
            }
            13 -> {
                val callback = receiver as VoiceRecorderViewModel
                val viewer = argument as BlogBaseViewModel
                // Discards the recording before resetting the recorder, then sets
                // voiceRecorderVisible to false.
                callback.discardRecording()
                callback.reset()
                viewer.voiceRecorderVisible.k(null, false)
                Unit
            }
            14 -> {
                val callback = receiver as PrivacySettingsViewModel
                val items = argument as MutableState<Any?>
                // Starts loading items first, then sets the flag to true.
                callback.loadItems()
                items.value = true
                Unit
            }
            15 -> {
                val callback = receiver as ErrorHandler
                val tracker: NavController = argument as NavHostController
                (callback.showDialog as MutableState<Any?><Any?>).value = false
                tracker.f()
                Unit
            }
            16 -> {
                val callback = receiver as ChatMessage
                val handler = argument as () -> Any?
                if ((callback.messageId?.let { it.toLongOrNull() } ?: 0L) > 0L) {
                    handler.invoke()
                }
                Unit
            }
            17 -> {
                val callback = receiver as ChatViewModel
                val chatId = argument as String
                val newSelected = callback.selected
                // With no selected session, this opens the session for chatId and selects it if
                // findSession then finds it. An existing selection is kept even if it belongs to a
                // different chat.
                if (newSelected == null) {
                    callback.openSession(chatId)
                    val targetSession = callback.findSession(chatId)
                    if (targetSession != null) {
                        callback.selectSession(targetSession)
                    }
                }
                val repo = callback.repository
                val current = callback.inputText.value
                val toSend = (current as String).trim()
                // Input that is blank after trimming sends nothing. If no session ends up
                // selected, the text stays in the input.
                if (toSend.length != 0) {
                    val selected = callback.selected
                    if (selected != null) {
                        val sessionId = selected.id
                        val createdMessage = repo.createMessage(ChatMessageType.TEXT, sessionId, toSend, null)
                        repo.markMessageSent(createdMessage)
                        repo.deleteMessage(createdMessage, false)
                        callback.onInputChanged("")
                        callback.cancelTyping()
                        repo.sendTypingIndicator(sessionId, false)
                    }
                }
                Unit
            }
            18 -> {
                val backLink = receiver as yb1
                val targetNode = argument
                val root = backLink.a
                val rootSlots = root.c
                val outerPath = rootSlots.Y()
                var targetPath: yr5? = null
                // Find the group whose node or one of whose slots holds the target
                try {
                    var cur = 0
                    // Checks each group in turn: first the node at cur, then each of its slots,
                    // and stops at the first identity match. A g73 wrapper also matches when its a
                    // is the target.
                    outerSearch@ while (cur < rootSlots.Y) {
                        if (outerPath.l(cur)) {
                            val node = outerPath.n(cur)
                            if (node === targetNode || (node as? g73)?.a === targetNode) {
                                // A match on the group's node records a null slot index.
                                targetPath = yr5(cur, null)
                                break
                            }
                        }
                        val table = outerPath.b
                        val rowIndex = nn7.d(cur, table)
                        val next = cur + 1
                        // The slot count is the value at table[next * 5 + 4], or outerPath.e when
                        // next is not below outerPath.c, minus the row index from nn7.d.
                        val count = (if (next < outerPath.c) table[next * 5 + 4] else outerPath.e) - rowIndex
                        for (idx in 0 until count) {
                            val node = outerPath.h(cur, idx)
                            if (node === targetNode || (node as? g73)?.a === targetNode) {
                                targetPath = yr5(cur, idx)
                                break@outerSearch
                            }
                        }
                        cur = next
                    }
                } finally {
                    // Closing in finally releases the reader even if the search throws.
                    outerPath.c()
                }
                val tracked: List<Any?> = if (targetPath != null) {
                    val inner = rootSlots.Y()
                    val subtree = try {
                        // A second reader is opened to collect from the found position and is
                        // likewise closed in finally.
                        pa1.c(inner, targetPath.a, targetPath.b)
                    } finally {
                        inner.c()
                    }
                    val subtreeCollected = subtree.plus(root.L()) ?: emptyList<Any>()
                    subtreeCollected
                } else {
                    emptyList<Any>()
                }
                // Both the found and not-found outcomes are wrapped together with root.C.
                na1(tracked, root.C)
            }
            19 -> {
                val callback = receiver as n58
                val state = argument as () -> dd4
                // The supplier is invoked on every call, so callback.i always receives a freshly
                // produced value.
                h44(i1c.s(callback.i(state.invoke())))
            }
            20 -> {
                val callback = receiver as u58
                val node = argument as z58
                callback.d.invoke(node)
                Unit
            }
            21 -> {
                val callback = receiver as SearchViewModel
                val tracker: NavController = argument as NavHostController
                // Sets searchExpanded to false first, then calls f on the argument.
                callback.searchExpanded.k(null, false)
                tracker.f()
                Unit
            }
            22 -> {
                val callback = receiver as k42
                val entry = argument as NavBackStackEntry
                callback.e(entry, false)
                Unit
            }
            23 -> {
                val callback = receiver as pj6
                val state = argument as MutableState<Any?>
                state.value = false
                // Sets the state to false and clears f, in that order.
                callback.f = null
                Unit
            }
            24 -> {
                val callback = receiver as ProfileViewModel
                val event = argument as NavHostController
                callback.save(ClickAction2(event, 22))
                Unit
            }
            25 -> {
                val callback = receiver as ProfileViewModel
                val context = argument as Context
                val calendar = Calendar.getInstance()
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and unparsable text
                // falls back to today's value. The month text is 1-based and becomes Calendar's
                // 0-based month: "3" becomes 2, and "0" becomes -1, which is clamped to 0 before
                // set.
                val year = ((callback.yearText as MutableState<Any?><Any?>).value as String).toIntOrNull() ?: calendar.get(1)
                val month = (((callback.monthText as MutableState<Any?><Any?>).value as String).toIntOrNull() ?: (calendar.get(2) + 1)) - 1
                val day = ((callback.dayText as MutableState<Any?><Any?>).value as String).toIntOrNull() ?: calendar.get(5)
                // Calendar is lenient by default, so day 31 in a 30-day month rolls over into the
                // next month before the dialog reads the fields back.
                calendar.set(year, month.coerceAtLeast(0), day)
                // The dialog opens on the normalized date, and DateSetListener receives whatever
                // the user picks.
                DatePickerDialog(
                    context,
                    DateSetListener(callback),
                    calendar.get(1),
                    calendar.get(2),
                    calendar.get(5)
                ).show()
                Unit
            }
            26 -> {
                val callback = receiver as ManagedActivityResultLauncher<Any?, Any?>
                val pictureResolver = argument as MutableState<Any?>
                pictureResolver.value = false
                callback.a("image/*", null)
                Unit
            }
            27 -> {
                val callback = receiver as Ref.ObjectRef<Any?>
                val drawable = argument as x03
                callback.element = j26.o(drawable, j76.a)
                Unit
            }
            28 -> {
                val callback = receiver as MemberListViewModel
                val state = argument as MutableState<Any?>
                state.value = false
                // The flag is reset and loading is marked before the fetch chain is built. That
                // chain is handed to disposables.a, with DispatchLambda2 and Event as the two
                // handlers passed to g.
                callback.setLoading(true)
                val disposables = callback.disposables
                val chatService = callback.service
                disposables.a(
                    al7(chatService.fetch().n(), ServiceLambda(chatService, 14), 2)
                        .f(AndroidSchedulers.mainThread())
                        .g(DispatchLambda2(callback, 19), Event(callback, 23))
                )
                Unit
            }
            else -> {
                // Fallback for every other index: sets the flag to true only when the list is
                // non-empty, and an empty list leaves the flag unchanged.
                val callback = receiver as State<*>
                val pictureResolver = argument as MutableState<Any?>
                if ((callback.value as List<*>).isNotEmpty()) {
                    pictureResolver.value = true
                }
                Unit
            }
        }
    }
}
