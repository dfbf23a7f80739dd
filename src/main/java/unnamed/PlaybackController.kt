/*
 * Builds a player and a media service around it while the controller is constructed, then
 * publishes playback data through state flows. Callbacks passed to SourceFactory push the current
 * track and playback status into their flows, and each flow is exposed through a read-only view.
 * Position and duration start at 0 and are written by refreshTimes, which callers must invoke to
 * update them. setTrackOverride swaps the current item's metadata in place when the given item
 * matches it by id.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.SupervisorJob

@Suppress("AssignedValueIsNeverRead")
class PlaybackController(
    context: Context,
    val trackMapper: BufferPolicy
) {

    val scope: CoroutineScope2 =
        CoroutineScopeFactory.create(SupervisorJob() + UiDispatcherHolder.instance.dispatcher)
    val player: PlayerPositionSource
    var playerSession: PlaybackJob? = null
    val mediaService: MediaService
    val sessionHolder: AutoBrowseManager
    /**
     * Holds STOP until the status callback reports a state.
     */
    val playbackStateFlow = ScreenContent.mutableFlow(PlaybackStatus.STOP)
    val playbackState = StateFlowViews.readOnly(playbackStateFlow)
    val trackFlow = ScreenContent.mutableFlow(PlaybackItem())
    val currentTrack = StateFlowViews.readOnly(trackFlow)

    val positionFlow = ScreenContent.mutableFlow(0L)
    val positionState = StateFlowViews.readOnly(positionFlow)
    val durationFlow = ScreenContent.mutableFlow(0L)
    val durationState = StateFlowViews.readOnly(durationFlow)

    init {
        val appContext = context.getApplicationContext()

        val em = PlayerBuilder(appContext)
        // Fails if this builder was already built, so build runs once per builder.
        ItemKey.checkState(!em.built)
        em.featureEnabled = true
        player = em.build()
        sessionHolder = AutoBrowseManager(Objects.requireNonNull(appContext))

        val callbacks = SourceFactory(
            player,
            { tracks2: PlaybackItem?,
              queuePosition: Int,
              totalItems2: Int ->
                var tracks: PlaybackItem? = tracks2
                // A null track is replaced by an empty PlaybackItem, so trackFlow never holds
                // null.
                if (tracks2 == null) {
                    tracks = PlaybackItem()
                }
                trackFlow.updateState(null, tracks)
            },
            { state: PlaybackStatus? ->
                if (state != null) {
                    playbackStateFlow.updateState(null, state)
                }
            })

        val builder = MediaServiceBuilder(
            appContext,
            callbacks,
            sessionHolder
        )
        ItemKey.checkState(!builder.built)
        // Marking the builder built makes a second pass fail the check above.
        builder.built = true
        val ctx = builder.context
        var maxImageSize = DisplayLimits.maxImageSize.get() as Int
        val sdk = Build.VERSION.SDK_INT
        // For example, at density 2.0 the 320dp floor is 640 pixels.
        if (sdk < 27) {
            // below API 27 at least 320dp worth of pixels
            maxImageSize = maxOf(
                maxImageSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    320.0f,
                    ctx.resources.displayMetrics
                ).toInt()
            )
        }
        var baseLoader = builder.imageLoader
        if (baseLoader == null) {
            val settings = ImageCacheSettings(ctx)
            // The cache capacity is derived from the size limit; a limit of 640 gives 1279.
            settings.capacity = maxImageSize * 2 - 1
            baseLoader = DefaultBitmapSource(settings)
            builder.imageLoader = baseLoader
        }
        var loader: BitmapSource = WrappedBitmapSource(baseLoader, maxImageSize, 17)
        builder.imageLoader = loader
        // The screen-size hint is computed once and stored in a shared cache, so later controllers
        // reuse it.
        if (sdk == 29) {
            val cache = MediaServiceBuilder.displaySizeCache
            var sizeHint = cache.get() as ScreenSizeHint?
            if (sizeHint == null) {
                val display = ctx.getSystemService(WindowManager::class.java)!!.defaultDisplay
                val size = Point()
                display.getSize(size)
                val realSize = Point()
                display.getRealSize(realSize)
                val realHeight = realSize.y
                val realWidth = realSize.x
                // real size with the axes swapped, minus the insets of the other axis
                val rotated = Point(
                    realHeight - (realWidth - size.x),
                    realWidth - (realHeight - size.y)
                )
                // Example: window 1080x2000 and real 1080x2200 give a rotated size of 2200x880, so
                // the sizes are [333, 366].
                val sizes = intArrayOf(
                    maxOf(size.x / 6, size.y / 6),
                    maxOf(rotated.x / 6, rotated.y / 6)
                )
                sizeHint = ScreenSizeHint(2, sizes)
                cache.set(sizeHint)
            }
            loader = ScreenSizedBitmapSource(10, loader, sizeHint)
            builder.imageLoader = loader
        }
        // This outermost wrapper is the loader MediaService receives.
        builder.imageLoader = BitmapSourceWrapper(loader)
        val service = MediaService(
            builder.context,
            builder.sourceFactory,
            builder.customLayout,
            builder.mediaButtons,
            builder.commandButtons,
            builder.browseManager,
            builder.sessionExtras,
            builder.tokenExtras,
            builder.imageLoader
        )

        player.applyAttributes(PlaybackAttributes(2, 0, 1, 1, 0, false, true), true)
        mediaService = service
        // sessionHolder receives both the service and the callbacks so it can reach each of them.
        sessionHolder.session = mediaService
        sessionHolder.sourceFactory = callbacks
        // A WeakReference lets the registry point at the service without keeping it from being
        // collected.
        SessionRegistry.current = WeakReference(mediaService)

        // The listener is registered last, after every field is assigned, so it never sees a
        // partly built controller.
        val listener = PlayerEventListener(this)
        player.listeners.add(listener)
    }

    /**
     * Returns false when there is no current item or the ids differ. Returns true when the
     * metadata already matches, without touching the player, or after the item at the current
     * index is replaced.
     */
    fun setTrackOverride(item: PlaybackItem): Boolean {
        val index = player.currentItemIndex()
        if (index == -1) return false
        val session = player.currentItem() ?: return false
        val override = BufferPolicy.idOf(item)
        if (session.id != override) return false
        val selection = trackMapper.metadataOf(item)
        if (session.metadata == selection) return true
        val updated = session.buildUpon()
        updated.metadata = selection
        player.replaceItem(index, updated.build())
        return true
    }

    /**
     * A non-positive duration such as -1 is reported as 0.
     */
    fun getDuration(): Long =
        player.getDuration().takeIf { it > 0 } ?: 0L

    /**
     * Negative positions are clamped to 0.
     */
    fun getPosition(): Long =
        player.getCurrentPosition().coerceAtLeast(0L)

    fun refreshTimes() {
        positionFlow.updateState(null, getPosition())
        durationFlow.updateState(null, getDuration())
    }
}
