/*
 * Routes each emitted value to one of eleven handlers chosen by classId. Each handler casts
 * switching_field to the object it works on and casts the value to the type it expects. A classId
 * whose types do not match fails with a ClassCastException at the first cast. Any classId above 9
 * falls to the paging branch. The branches share no state with each other: they only read and
 * write fields of their own target object.
 */
package unnamed

import android.os.Build
import android.view.View
import com.valsania.englishradio.EnglishRadioApp
import java.util.UUID

/** Shared collector whose behaviour is selected by [classId]. */
class AppEventHandler(
    @JvmField val switching_field: Any?,
    @JvmField val classId: Int
) : ValueCollector {

    /**
     * Only the first element is handled. An empty list or a null first element does nothing, and a
     * first element that is not a PendingRequest throws. The id is submitted to the client before
     * the payload is published to results.
     */
    suspend fun onItems(list: List<*>) {
        val request = list.firstOrNull() as PendingRequest?
        if (request != null) {
            val processor = switching_field as RequestProcessor
            processor.client.submit(request.id)
            processor.results.publish(request.payload)
        }
    }

    /**
     * The Unit argument is unused and only matches what branch 1 receives. refresh(true) is
     * skipped while the state is LoadingState, so repeated emissions during a load never start a
     * second one.
     */
    suspend fun onRefreshRequested(unit: Unit) {
        val controller = switching_field as RefreshController
        val current = controller.state.value()
        // A load is already running, nothing to do.
        if (current is LoadingState) {
            return
        }
        controller.refresh(true)
    }

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val session = switching_field as HandwritingSession
                // startStylusHandwriting needs API 34, so on older devices this branch does
                // nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    session.inputMethodManager().startStylusHandwriting(session.view as View)
                }
            }
            1 -> onRefreshRequested(value as Unit)
            2 -> {
                val store = switching_field as DeviceIdStore
                // The id is normalized once and that same value is kept both in memory and in
                // preferences, so the two copies match.
                val deviceId = TextNormalizer.normalize(value as String)
                store.deviceId = deviceId
                store.preferences.put("store_device_id", deviceId)
            }
            3 -> {
                val state = value as AdAvailability
                val app = switching_field as EnglishRadioApp
                if (state.enabled) {
                    // Ads start only when availability is enabled and the app is not ad-free. The
                    // first such emission sets adsStarted and launches AdsStartupTask on the io
                    // dispatcher. Later emissions only ask the existing app-open loader to load.
                    if (!app.isAdFree()) {
                        if (!app.adsStarted) {
                            app.adsStarted = true
                            Coroutines.launch(app.appScope, AppDispatchers.io, AdsStartupTask(app, null, 1), 2)
                            return
                        }
                        app.appOpenAds?.load(app)
                        return
                    }
                }
                // This is reached when ads are disabled or the app is ad-free. The loader object
                // is kept but its state is cleared, and generation is incremented on every reset.
                val loader = app.appOpenAds
                if (loader != null) {
                    loader.generation++
                    loader.activeIndex = -1
                    loader.loadedAd = null
                    loader.loading = false
                    loader.showing = false
                    loader.loaded = false
                }
            }
            4 -> {
                val state = value as AdAvailability
                val screen = switching_field as RewardedAdScreen
                // The manager is activated only when the emitted availability and the global
                // rewardedEnabled setting are both on.
                if (state.enabled && AdSettings.getInstance().rewardedEnabled) {
                    screen.rewardedAdManager.activate()
                } else {
                    screen.rewardedAdManager.deactivate()
                }
            }
            5 -> {
                val pair = value as Pair<*, *>
                // Both components are truncated to Int before combining. For example, (2, 30)
                // gives 2 * 120 + 30 = 270f as the callback argument.
                val first = (pair.component1() as Number).toInt()
                val second = (pair.component2() as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                (switching_field as (Float) -> Any?).invoke(first * 120.0f + second)
            }
            6 -> {
                val floatValue = (value as Number).toFloat()
                ((switching_field as ValueBinding).target as FloatSink).update(floatValue)
            }
            7 -> {
                val event = value as PlayStatusEvent
                val content = event.content
                val status = event.status
                val manager = switching_field as PlayCenterManager
                // A podcast switch is reported only when a different podcast starts playing for
                // the same user id as last recorded and the content has a station id.
                // lastPodcastId is updated for every playing podcast, even when nothing is
                // reported.
                if (status == PlayStatus.PLAYING && content.type == ContentType.PODCAST) {
                    val lastPodcastId = manager.lastPodcastId
                    if (lastPodcastId != null && lastPodcastId != content.id) {
                        val lastUserId = manager.lastUserId
                        val userId = AppServices.instance().account().profile.userId()
                        if (lastUserId != null && lastUserId == userId) {
                            val stationId = content.stationId
                            if (stationId != null) {
                                PlayCenterManager.reportPodcastSwitch(content.id, stationId, content.title ?: "", "", true)
                            }
                        }
                    }
                    manager.lastPodcastId = content.id
                }
                manager.currentContent = content
                manager.currentStatus = status
                // A new session id is generated only for content with a non-null key when no
                // session exists or the key differs. Re-emitting the same content keeps the
                // existing id.
                if (status == PlayStatus.PLAYING || status == PlayStatus.LOADING) {
                    val key = PlayCenterManager.contentKey(content)
                    if (key != null && (manager.playSessionId == null || key != manager.sessionContentKey)) {
                        manager.sessionContentKey = key
                        manager.playSessionId = UUID.randomUUID().toString()
                    }
                }
                val contentId = content.id
                // Only radio content with a non-blank id counts as the playing radio. Anything
                // else maps to null, which clears the playing tag below.
                val radioId = if (content.type != ContentType.RADIO || contentId.isBlank()) null else contentId
                if (radioId != manager.playingRadioId) {
                    manager.playingRadioId = radioId
                    val catalog = manager.stationRepository as StationCatalog
                    val keys = setOfNotNull(radioId)
                    val registry = catalog.subscriptions
                    // The tag map and its callbacks are changed together under the registry's
                    // lock. For example, previous {A} and keys {B} calls onAdded(B), then
                    // onRemoved(A) unless A is pinned or in use. Empty keys remove the playing tag
                    // entirely.
                    synchronized(registry) {
                        val previous = registry.keysByTag["playing"] ?: emptySet()
                        if (keys.isEmpty()) {
                            registry.keysByTag.remove("playing")
                        } else {
                            registry.keysByTag["playing"] = keys
                        }
                        for (key in keys - previous) {
                            registry.onAdded.invoke(key)
                        }
                        // Keys no longer playing are released unless still pinned or in use elsewhere.
                        val removed = ArrayList<Any?>()
                        for (key in previous - keys) {
                            if (!registry.pinnedKeys.contains(key) && !registry.isInUse(key)) {
                                removed.add(key)
                            }
                        }
                        for (key in removed) {
                            registry.onRemoved.invoke(key)
                        }
                    }
                    if (radioId != null) {
                        val station = catalog.findStation(radioId)
                        if (station != null) {
                            manager.showStation(station)
                        }
                    }
                }
                val tracker = manager.analyticsTracker
                // The tracker's old content must be a PlayableContent. Progress and the reported
                // flags reset only when the type or id differs, so a status change on the same
                // item keeps them.
                val previousContent = tracker.content as PlayableContent
                tracker.content = content
                if (previousContent.type != content.type || previousContent.id != content.id) {
                    tracker.progress = 0
                    tracker.startReported = false
                    tracker.midReported = false
                    tracker.endReported = false
                }
                tracker.status = status
                if (status == PlayStatus.PLAYING) {
                    val logger = tracker.eventLogger as AnalyticsEventSender
                    val sessionId = (tracker.sessionIdProvider as PlayCenterCallback).manager.playSessionId
                    // Start events are sent at most once per content item, only while playing and
                    // once a session id exists. The source parameter is added only when the
                    // provider returns non-null.
                    if (sessionId != null && !tracker.startReported) {
                        val current = tracker.content as PlayableContent
                        // Ordinal 1 is radio, ordinal 2 is podcast.
                        when (current.type.ordinal) {
                            1 -> {
                                tracker.startReported = true
                                val params = mapOf(
                                    "radio_station_id" to current.id,
                                    "play_session_id" to sessionId,
                                    "user_initiated" to true
                                )
                                val source = (tracker.sourceProvider as PlayCenterCallback).invoke() as String?
                                val sourceParams = if (source == null) emptyMap() else mapOf("source" to source)
                                logger.invoke("radio_play_start", params + sourceParams,
                                    "radio_play_start|" + sessionId, "PlayCenterMgr.onReceivePlayStatus")
                            }
                            2 -> {
                                tracker.startReported = true
                                val stationId = current.stationId
                                val params = mapOf(
                                    "radio_station_id" to (stationId ?: ""),
                                    "podcast_id" to current.id,
                                    "play_session_id" to sessionId,
                                    "content_type" to "podcast"
                                )
                                val source = (tracker.sourceProvider as PlayCenterCallback).invoke() as String?
                                val sourceParams = if (source == null) emptyMap() else mapOf("source" to source)
                                logger.invoke("podcast_play_start", params + sourceParams,
                                    "podcast_play_start|" + sessionId, "PlayCenterMgr.onReceivePlayStatus")
                            }
                        }
                    }
                }
                // The status is read back from the tracker, which now holds the new status. A
                // progress job is launched only while playing and when none exists; any other
                // status cancels and clears it.
                val trackedStatus = manager.analyticsTracker.status as PlayStatus
                val job = manager.progressJob
                if (trackedStatus == PlayStatus.PLAYING) {
                    if (job == null) {
                        manager.progressJob = Coroutines.launch(manager.scope, null, PlayCenterTask(manager, null, 1), 3)
                    }
                } else {
                    job?.cancel(null)
                    manager.progressJob = null
                }
                // A pending action whose key differs from the current content is ignored but left
                // in place. For a matching key, ordinals 0 and 4 clear it and then run its
                // callback, and ordinal 2 clears it without running it.
                var pending = manager.pendingAction
                if (pending != null) {
                    if (pending.key != PlayCenterManager.contentKey(content)) {
                        pending = null
                    }
                    if (pending != null) {
                        when (status.ordinal) {
                            0, 4 -> {
                                manager.pendingAction = null
                                pending.callback?.invoke()
                            }
                            2 -> manager.pendingAction = null
                        }
                    }
                }
                // A matching pending play key is cleared on every ordinal except 1. Ordinal 2 also
                // sets resumeEvent when autoResume is on and canAutoResume allows it. Any unlisted
                // ordinal returns before the flows below are published.
                val pendingKey = manager.pendingPlayKey
                if (pendingKey != null && pendingKey == PlayCenterManager.contentKey(content)) {
                    when (status.ordinal) {
                        0 -> manager.pendingPlayKey = null
                        1 -> {}
                        2 -> {
                            manager.pendingPlayKey = null
                            if (manager.autoResume && manager.canAutoResume()) {
                                manager.resumeEvent.set(true)
                            }
                        }
                        3, 4 -> manager.pendingPlayKey = null
                        else -> {
                            WhenErrors.noBranchMatched()
                            return
                        }
                    }
                }
                // Observers receive the new values only after all the manager and tracker
                // bookkeeping above is done.
                manager.contentFlow.publish(content)
                manager.statusFlow.publish(status)
            }
            8 -> {
                val context = value as UserContext
                val session = switching_field as SyncSession
                // The context is stored first. A pending reset then runs at most once, before the
                // refresh for the account id.
                session.latestContext = context
                if (session.resetPending) {
                    session.resetPending = false
                    session.reset()
                }
                session.refresh(context.account.id, RefreshReason.GENERAL)
            }
            9 -> onItems(value as List<*>)
            else -> {
                // The pair holds the last visible index and the total count. For example, with a
                // total of 20, a page loads when lastVisible is 17 or more and canLoadMore() is
                // true. A zero total or a negative index is ignored.
                val pair = value as Pair<*, *>
                val loader = switching_field as PagedListLoader
                val lastVisible = (pair.component1() as Number).toInt()
                val total = (pair.component2() as Number).toInt()
                if (total > 0 && lastVisible >= 0) {
                    // Load the next page once within three items of the end.
                    if (lastVisible >= total - 3 && loader.canLoadMore()) {
                        loader.loadNextPage()
                    }
                }
            }
        }
    }
}
