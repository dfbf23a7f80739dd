/*
 * Holds one of seven suspendable tasks, picked by a branch code, and runs it when invoked. Each
 * secondary constructor fixes or forwards the branch code and stores its arguments in pending,
 * sourceArg and secondArg. invoke casts those fields back to the types its branch expects, so the
 * constructor used must suit the branch. The tasks emit image interaction events, load and start
 * playback of an item, animate an offset, classify text, time a server probe and submit a state
 * update. startTime serves as a timestamp, load generation or offset depending on the branch.
 */
package unnamed

import android.net.Uri
import android.view.textclassifier.TextClassifier
import androidx.media3.common.MediaItem
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Takes the branch first; only the branch 4 and 5 constructors fill pending, and the others leave
 * it null.
 */
class MediaLoadJob private constructor(
    branch: Int,
    pending: Any?,
    sourceArg: Any?,
    secondArg: Any?,
    startTime: Long
) {

    /**
     * Branch 4 and 5 are fixed by their constructors, while other codes come from the caller, and
     * any code outside 0 to 5 runs runBranch6.
     */
    val branch: Int = branch
    val startTime: Long = startTime
    val pending: Any? = pending
    val sourceArg: Any? = sourceArg
    val secondArg: Any? = secondArg

    /**
     * Stores the reply target in pending and the state and update in sourceArg and secondArg, as
     * runBranch5 reads them.
     */
    constructor(target: ReplyTarget, startTime: Long, state: ObservableState<Any?>, update: StateUpdate) :
        this(5, target, state, update, startTime)

    /**
     * Differs from the next constructor only in parameter order; both forward the caller's branch.
     */
    constructor(source: Any?, startTime: Long, interactions: ItemKey?, branch: Int) :
        this(branch, null, source, interactions, startTime)

    constructor(source: Any?, secondArg: Any?, startTime: Long, branch: Int) :
        this(branch, null, source, secondArg, startTime)

    /**
     * Passes 0 as startTime because runBranch4 reads the clock itself.
     */
    constructor(
        server: String,
        urlMatchers: HashMap<String, String>,
        urlReplacements: HashMap<String, String>
    ) : this(4, server, urlMatchers, urlReplacements, 0L)

    // Only the text classification branch uses the argument; the others ignore their scope.
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(argument: Any?): Any? = when (branch) {
        0 -> runBranch0(sourceArg as Job, secondArg as ItemKey)
        1 -> runBranch1(sourceArg as PlaylistViewModel, secondArg as PlaybackItem)
        2 -> runBranch2(sourceArg as ExpandAnimationController, secondArg as Transformer)
        3 -> runBranch3(argument as TextClassifier, sourceArg as ServerSpeedResultLoader, secondArg as CharSequence)
        4 -> runBranch4(
            pending as String,
            sourceArg as HashMap<String, String>,
            secondArg as HashMap<String, String>
        )
        5 -> runBranch5(pending as ReplyTarget, sourceArg as ObservableState<Any?>, secondArg as StateUpdate)
        else -> runBranch6(secondArg as ItemKey?, sourceArg as SettableState<Any?>)
    }

    /**
     * Waits for the job to finish, then emits an added event and a released event built from it on
     * the same interactions key.
     */
    private suspend fun runBranch0(job: Job, interactions: ItemKey): Any? {
        job.join()
        val added = ImageAdded(this.startTime)
        val released = ImageReleased(added)
        interactions.emit(added)
        interactions.emit(released)
        return Unit
    }

    private suspend fun runBranch1(viewModel: PlaylistViewModel, item: PlaybackItem): Any? {
        val session = viewModel.session
        val resolver = viewModel.resolver
        val enricher = viewModel.enricher
        // Resolving and enriching run one after the other on the IO dispatcher, and the generation
        // check below happens only after both finish.
        val resolved = withContext(Dispatchers.IO) { resolver.resolve(item) }
        val loaded = withContext(Dispatchers.IO) { enricher.enrich(resolved) }
        // A newer load has started in the meantime
        if (this.startTime != viewModel.loadGeneration) {
            // Drops a stale result without touching the player, e.g. startTime 3 against
            // loadGeneration 4 returns here.
            return Unit
        }
        val player = session.player
        val itemId = loaded.id
        val mapper = session.itemMapper
        val mediaPath = loaded.streamUrl()
        // A null stream URL builds no media item, which leads to the STOP publish below.
        val mediaItem = if (mediaPath == null) {
            null
        } else {
            val uri = Uri.parse(mediaPath)
            val metadata = mapper.toMetadata(loaded)
            // Lowercasing with Locale.ROOT lets "MP3" match "mp3"; a null or unlisted format
            // leaves mimeType null.
            val mimeType = when (loaded.format?.lowercase(Locale.ROOT)) {
                "aac", "adts" -> "audio/mp4a-latm"
                "hls", "m3u8" -> "application/x-mpegURL"
                "m4a", "mp4", "mpeg4" -> "audio/mp4"
                "mp3", "mpg3", "mpg31" -> "audio/mpeg"
                else -> null
            }
            MediaItem.Builder()
                .setMediaId(MediaItemMapper.mediaIdOf(loaded))
                .setUri(uri)
                .setMimeType(mimeType)
                .setMediaMetadata(metadata)
                .build()
        }
        val started: Boolean
        if (mediaItem == null) {
            started = false
        } else {
            // The current item is set before the player calls that follow.
            session.currentItem.value = loaded
            player.S1(mediaItem)
            player.c()
            player.Y0(true)
            session.mutableStatus.value = PlaybackStatus.LOADING
            started = true
        }
        // Loading is cleared whether or not playback started.
        viewModel.isLoading = false
        val restored = viewModel.restoredItem
        if (restored != null) {
            // Carry the saved details over to the same item once it is playing
            if (started && restored.kind == loaded.kind && restored.id == itemId) {
                // Applies only when both kind and id match the restored item.
                session.updateItem(
                    loaded.copy(
                        details = restored.details,
                        label = restored.label,
                        caption = restored.caption,
                        note = restored.note,
                        extras = restored.extras
                    )
                )
            }
        }
        if (started) {
            val queue = viewModel.queue
            // indexOfFirst gives -1 when the item is absent, and then the queue index and play
            // order stay unchanged.
            val index = queue.items.indexOfFirst { it.id == itemId }
            if (index >= 0) {
                queue.currentIndex = index
                // Pre-increment gives each started item a higher number, e.g. playSequence 7
                // records 8 for this item.
                queue.playOrder[itemId] = ++queue.playSequence
            }
            val status = session.status.value
            val snapshot = viewModel.queue.snapshot()
            viewModel.publishState(
                item = loaded,
                status = status,
                isPlaying = session.player.o1(),
                queue = snapshot
            )
            return Unit
        }
        // Reached only when no media item could be built.
        viewModel.publishState(status = PlaybackStatus.STOP)
        return Unit
    }

    private suspend fun runBranch2(controller: ExpandAnimationController, transformer: Transformer): Any? {
        val offset = this.startTime
        val animator = controller.animator
        try {
            var spec = transformer
            // While the animator is running, only a SpringTransformer spec is kept, and any other
            // spec is replaced by defaultTransformer.
            if (animator.isRunning) {
                if (spec !is SpringTransformer) {
                    spec = defaultTransformer
                }
            }
            if (!animator.isRunning) {
                animator.snapTo(AnimatedOffset(offset))
                controller.onSnap.invoke()
            }
            // The target adds the offset to the animator's current value.
            val target = animator.value + AnimatedOffset(offset)
            animator.animateTo(target, spec, block = { controller.onFrame(target) })
            // These flags are reset only when animateTo returns normally, not when it is
            // cancelled.
            controller.animatingState.value = java.lang.Boolean.FALSE
            controller.isAnimating = false
        } catch (e: CancellationException) {
            // Cancellation leaves the animation state as it is
        }
        return Unit
    }

    private suspend fun runBranch3(
        textClassifier: TextClassifier,
        serverSpeedResultLoader: ServerSpeedResultLoader,
        charSequence: CharSequence
    ): Any? {
        serverSpeedResultLoader.classify(charSequence, this.startTime, textClassifier)
        return Unit
    }

    private suspend fun runBranch4(
        server: String,
        urlMatchers: HashMap<String, String>,
        urlReplacements: HashMap<String, String>
    ): Any? {
        // The time is taken before the probe, so checkedAtMillis records when the check began.
        val started = System.currentTimeMillis()
        // Yields null if the probe runs past 8000 ms or itself returns null, and either way the
        // result is marked unavailable.
        val speed = withTimeoutOrNull(8000L) {
            probeServer(server, urlMatchers, urlReplacements)
        }
        return ServerSpeedResult(
            server = server,
            speedBps = speed,
            available = speed != null,
            checkedAtMillis = started
        )
    }

    private suspend fun runBranch5(target: ReplyTarget, state: ObservableState<Any?>, update: StateUpdate): Any? {
        // The size handler is optional, but the update is submitted either way.
        target.sizeHandler?.invoke(SizeValue(this.startTime))
        state.submit(update)
        return Unit
    }

    private suspend fun runBranch6(interactions: ItemKey?, state: SettableState<Any?>): Any? {
        // Any earlier added event is cleared and the state emptied before a new one is stored.
        val previous = state.value as ImageAdded?
        if (previous != null) {
            val cleared = ImageCleared(previous)
            if (interactions != null) {
                interactions.emit(cleared)
            }
            state.value = null
        }
        val added = ImageAdded(this.startTime)
        // With no interactions key, no events are emitted, but the state still takes the new
        // event.
        if (interactions != null) {
            interactions.emit(added)
        }
        state.value = added
        return Unit
    }
}
