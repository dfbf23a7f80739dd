/*
 * Serves media browse requests from car clients. It screens each calling controller, turns media
 * ids into items through a lazily created station loader, builds a one-item "for you" list, and
 * steps playback forward or back. Browse calls share one repository subscription, which the
 * initialized flag limits to one per manager. The three lazy providers are built only when their
 * value is first read.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.valsania.englishradio.views.tabviews.radio.ForYouPick

import java.util.Collections
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions

class AutoBrowseManager(context: Context) {
    var session: s25? = null
    var listener: ht0? = null
    var initialized = false
    val context: Context = context.applicationContext
    val mainHandler = Handler(Looper.getMainLooper())
    val callbacks = linkedSetOf<Any>()
    /**
     * Each provider hands this manager and its own index to the same initializer.
     */
    val libraryProvider = lazy(AutoBrowseLazyInit(this, 0))
    val stationRepository = lazy(AutoBrowseLazyInit(this, 1))
    val playerProvider = lazy(AutoBrowseLazyInit(this, 2))

    /**
     * Any one test admits the controller: a package equal to the fixed companion package, the
     * session's b check, or this app's own package.
     */
    fun isAllowedClient(session: s25, controller: v35): Boolean {
        val isAutoCompanion = controller.a() == "com.google.android.projection.gearhead"
        val isAutomotive = session.b(controller)
        val packageName = controller.a()
        return isAutoCompanion || isAutomotive || packageName == context.packageName
    }

    fun subscribeOnce() {
        val app = AppProvider.instance()
        app.ensureStarted()
        // The flag is set before subscribing, so later calls only ensure the app is started.
        // Repository changes are observed on the main thread.
        if (!initialized) {
            initialized = true
            app.getRepository().changes.g(AndroidSchedulers.mainThread()).h(RepositoryChangeHandler(app, 18), eq4.e, Functions.EMPTY_ACTION)
        }
    }

    fun getStationRepository(): RadioBrowseLoader = stationRepository.value as RadioBrowseLoader

    fun resolveStation(session: s25, controller: v35, mediaId: String): zw3 {
        // Rejected clients and ids that MediaIdParser cannot parse get the same error-coded
        // result, and the repository is never touched.
        if (!isAllowedClient(session, controller))
            return yx5.w(ak4.b(-3))

        val key = MediaIdParser.parse(mediaId)
        if (key == null) {
            return yx5.w(ak4.b(-3))
        }

        subscribeOnce()

        val node = if (key == BrowseRoots.ROOT) {
            getStationRepository().rootItem()
        } else {
            // An unknown key still yields an item, built from a fallback BrowseNode made from that
            // key.
            getStationRepository().toMediaItem(getStationRepository().findNode(key) ?: BrowseNode(key, ""))
        }

        return yx5.w(ak4.c(node, null))
    }

    fun buildForYouItems(session: s25, controller: v35): en4 {
        val isAutoCompanion = controller.a() == "com.google.android.projection.gearhead"
        val isAutomotive = session.b(controller)
        // Unlike isAllowedClient, this app's own package is not accepted here.
        val allowed = isAutoCompanion || isAutomotive
        if (allowed)
            subscribeOnce()
        val pick: ForYouPick? = if (allowed) getStationRepository().forYouPick() else null
        if (pick == null) {

            // A disallowed caller or a missing pick gets a failed result rather than an empty
            // list.
            return yx5.v(UnsupportedOperationException())
        }

        val clipping = c25()

        val drm = f25()

        val emptyList = Collections.EMPTY_LIST

        val emptyHeaders = rx3.b

        val emptyTracks = ys6.e
        val live = h25()

        val requestMetadata = k25.d

        // A pick with station id "42" gets media id "station:42".
        val mediaId = "station:" + pick.stationId()
        // A DRM license URI requires a DRM scheme
        MediaKey.checkState(drm.e == null || drm.d != null)
        val items = listOf(
            n25(
                mediaId,
                e25(clipping),
                null,
                i25(live),
                f35.M,
                requestMetadata
            )
        )
        return yx5.w(
            w35(0, -9223372036854775807L, items)
        )
    }

    fun skipStation(forward: Boolean) {

        // Reading value would create the controller, so skipping does nothing until it already
        // exists.
        if (!playerProvider.isInitialized())
            return

        val controller = playerProvider.value as AutoPlaybackController

        val current = controller.player().nowPlaying.m() ?: return
        when (current.kind.ordinal) {
            // Step through the station list
            1 -> {

                val reservedIds = AutoStationSets.ids

                val ids = controller.stationIds
                val currentId = current.id
                var nextStationId: String? = null
                // No station is chosen when there are fewer than two, or when the current id is
                // not in the list.
                if (ids.size >= 2) {
                    val index = ids.indexOf(currentId)
                    if (index >= 0) {
                        // Going back adds size - 1, so the index wraps instead of going negative.
                        // With 4 ids, backward from 0 gives (0 + 3) % 4 = 3, and forward from 3
                        // gives (3 + 1) % 4 = 0.
                        nextStationId = ids[(index + if (!forward) ids.size - 1 else 1) % ids.size]
                    }
                }
                if (nextStationId != null) {
                    controller.playStation(
                        nextStationId,
                        controller.category,
                        controller.browseLoader.findNode(StationKey(nextStationId))
                    )
                }
            }

            // Skip on the player itself
            2 -> {
                // Set before either skip call, so both directions carry the same origin.
                controller.player().playSource.origin = "android_auto"
                val player = controller.player()
                if (forward) {
                    player.skipToNext()
                    return
                }
                player.skipToPrevious()
            }

            else -> {}
        }
    }

}
