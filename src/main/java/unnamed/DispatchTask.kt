/*
 * Binds one action to each instance: the kind code from construction picks the branch that each
 * interface method runs, and target and argument hold the objects that branch casts and works on.
 * No method changes these three fields, and every branch casts them to the types it expects, so a
 * method should only be called on an instance whose kind matches it. The actions cover player
 * format and layout updates, remote-player track and surface commands, sample chunk collection,
 * event-store cleanup, mapping responses to emitters, starting a purchase, binding a native ad,
 * Firebase sign-in follow-up and unread-message updates.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzy
import com.valsania.englishradio.R
import java.io.File
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

// Shared callback object: `kind` selects which action the interface methods perform on `target` and `argument`.
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : EventAction, PlayerCommand, ValueConsumer, FileCallback, SessionTask, DbOperation, ResultCallable, CompletionCheck,
    EmitterSource, OnCompleteListener<Any?>, EventSink, ProductDetailsListener, Continuation<Any?, Any?>,
    NativeAdListener, ListenerEvent {

    /**
     * Takes kind as the last parameter and stores serializable as argument.
     */
    constructor(target: Any?, extra: Any?, serializable: Serializable?, kind: Int) : this(kind, target, serializable)

    /**
     * Kind 1 forwards the update request and options to the player. Any other kind treats target
     * and argument as a new display and requested format, and acts only while the player is active
     * and at least one of them differs from what the player holds.
     */
    override fun runOn(player: PlayerCore) {
        when (kind) {
            1 -> player.applyUpdate(target as UpdateRequest, argument as UpdateOptions)
            else -> {
                val display = target as DisplaySpec
                val format = argument as FormatSpec
                val session = player.session
                if (player.isActive()) {
                    // Objects.equals is null-safe, so a null format compared with a null stored
                    // format counts as unchanged.
                    val formatUnchanged = Objects.equals(player.requestedFormat, format)
                    val displayUnchanged = Objects.equals(player.displaySpec, display)
                    if (!formatUnchanged || !displayUnchanged) {
                        player.displaySpec = display
                        val resolvedChanged: Boolean
                        // Only a new requested format is resolved again against the player's
                        // capabilities. The resolved value may still equal the old one: two
                        // requests that resolve to the same format give resolvedChanged false.
                        if (!formatUnchanged) {
                            player.requestedFormat = format
                            val previousResolved = player.resolvedFormat
                            player.resolvedFormat = player.resolveFormat(format, player.capabilities)
                            resolvedChanged = player.resolvedFormat != previousResolved
                        } else {
                            resolvedChanged = false
                        }
                        val primaryChanged: Boolean
                        val secondaryChanged: Boolean
                        // Both layouts depend on the display and the resolved format, so they are
                        // rebuilt only when one of those changed. A new request that resolves to
                        // the same format, with the same display, skips the rebuild.
                        if (displayUnchanged && !resolvedChanged) {
                            primaryChanged = false
                            secondaryChanged = false
                        } else {
                            val previousPrimary = player.primaryLayout
                            val previousSecondary = player.secondaryLayout
                            player.primaryLayout = PlayerCore.buildPrimaryLayout(
                                player.source, player.dimensions, display, player.resolvedFormat, player.options
                            )
                            // Built after the primary layout because it takes the new primary
                            // layout as input.
                            player.secondaryLayout = PlayerCore.buildSecondaryLayout(
                                player.primaryLayout, player.dimensions, player.options, display,
                                player.resolvedFormat, player.hasVideo()
                            )
                            // Compared with equals, so a rebuild that produces equal layouts sends
                            // no notification below.
                            primaryChanged = player.primaryLayout != previousPrimary
                            secondaryChanged = player.secondaryLayout != previousSecondary
                        }
                        // Notifications start only after all player fields are written, so
                        // anything they reach sees the new display, format and layouts together.
                        if (resolvedChanged) {
                            player.listeners.queueEvent(13, PlayerEvent(player, 12))
                        }
                        if (!displayUnchanged) {
                            // Each session notification checks first that it runs on the thread of
                            // the session handler's looper.
                            Checks.checkState(Looper.myLooper() == session.handler.looper)
                            val callback = session.callback
                            callback.owner.onStateChanged(callback.token, false)
                        }
                        if (secondaryChanged) {
                            Checks.checkState(Looper.myLooper() == session.handler.looper)
                            Objects.requireNonNull(session.callback)
                        }
                        if (primaryChanged) {
                            Checks.checkState(Looper.myLooper() == session.handler.looper)
                            session.callback.refresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * Kinds 4, 5, 6 and 10 act on a controller, a remote player or a command receiver. Every other
     * kind collects a sample chunk.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val controller = target as ControllerImpl
                var parameters = argument as TrackParameters
                val player = value as RemotePlayer
                val overrides = parameters.overrides
                // Each stored override is rebound to the group the controller now holds under the
                // same id, so the override refers to that group object.
                if (!overrides.isEmpty()) {
                    // clearOverrides empties the builder first, so each override is added exactly
                    // once in the loop.
                    val builder = parameters.buildUpon().clearOverrides()
                    val iterator = overrides.valueCollection().valueIterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as TrackOverride
                        val group = entry.group
                        val current = controller.playerInfo.trackGroupsById.get(group.id) as TrackGroupInfo?
                        if (current != null && entry.group.length == current.length) {
                            builder.addOverride(TrackOverride(current, entry.trackIndices))
                        } else {
                            builder.addOverride(entry)
                        }
                    }
                    parameters = builder.build()
                }
                // With no overrides, the parameters pass through unchanged.
                player.setTrackParameters(parameters)
            }
            5 -> {
                val controller = target as ControllerImpl
                val client = argument as ClientInfo
                // controllerRef is read through get(), so a cleared reference makes this kind do
                // nothing.
                val session = controller.controllerRef.get() as SessionController?
                if (session != null) {
                    session.verifyAccess()
                    session.disconnect(client, false)
                }
            }
            6 -> {
                val controller = target as ControllerImpl
                val surface = argument as Surface?
                val player = value as RemotePlayer
                // Kind 6 requires the session controller to still be present before the surface
                // changes.
                Objects.requireNonNull(controller.controllerRef.get() as SessionController?)
                // A null surface clears both the player's video surface and the stored holder.
                // Otherwise one SurfaceWrapper is kept in the controller and given to the player,
                // so both refer to the same object.
                if (surface == null) {
                    player.setVideoSurface(null)
                    controller.surfaceHolder = null
                } else {
                    val wrapper = SurfaceWrapper(surface)
                    controller.surfaceHolder = wrapper
                    player.setVideoSurface(wrapper)
                }
            }
            10 -> {
                val call = target as PendingCall
                val args = argument as CommandArgs
                (value as CommandReceiver).deliver(call.sequence, call.handle as CommandHandle, args)
            }
            else -> {
                val collector = target as ChunkCollector
                val latestTime = argument as AtomicLong
                val sample = value as SampleChunk
                // Each sample becomes a Chunk covering its offset and length, and is always added
                // to the collector before any time filtering.
                val chunk = Chunk(sample.format, ValueHolder.of(sample.offset, sample.length))
                collector.chunks.add(chunk)
                val time = sample.timeUs
                // -9223372036854775807L marks an unset time.
                if (time != -9223372036854775807L) {
                    // Tracks the largest set time seen so far. The first set time replaces the
                    // marker, and later ones keep the maximum: 500 followed by 300 leaves 500.
                    latestTime.set(
                        if (latestTime.get() == -9223372036854775807L) time else Math.max(latestTime.get(), time)
                    )
                }
                val startTime = collector.startTimeUs
                // Emits only when no start time is set, or when the sample is at or after it. A
                // sample with the unset marker is never emitted once a start time is set, because
                // the marker is below every other value.
                if (startTime == -9223372036854775807L || time >= startTime) {
                    collector.emit(chunk)
                }
            }
        }
    }

    /**
     * Stores the cache entry and the file on the request before running onReady, so the callback
     * can read both. When onReady is null, the values are only stored.
     */
    override fun onFileReady(file: File) {
        val request = target as FileRequest
        request.entry = argument as CacheEntry
        request.file = file
        val onReady = request.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    /**
     * Kind 28 deletes stored events by id, and any other kind records dropped-event counts per
     * key. Both return null.
     */
    override fun execute(): Any? {
        val task = target as UploadTask
        when (kind) {
            28 -> {
                val ids = argument as ArrayList<*>
                val store = task.eventStore as EventStore
                // An empty id list runs no SQL.
                if (ids.iterator().hasNext()) {
                    // The IN list text comes from EventStore.toInClause and is joined onto the
                    // statement text.
                    val sql = "DELETE FROM events WHERE _id in ".plus(EventStore.toInClause(ids))
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                // Each entry maps a key string to an Int count. Every entry is recorded with
                // DropReason.INVALID_PAYLOD, with its count widened to Long.
                for (entry in (argument as HashMap<*, *>).entries) {
                    val store = task.clientStore as EventStore
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    store.recordDropped(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Delegates the stored request to the session handler and returns its future unchanged.
     */
    override fun call(): ResultFuture {
        return (target as SessionHandler).handleRequest(argument as SessionRequest)
    }

    /**
     * Once finished is true, it is returned with no further work. Until then, each call refreshes
     * the tracker, moves the window start forward from the tracker position, and reports done when
     * the window's end no longer fits the tracker's capacity.
     */
    override fun isDone(): Boolean {
        val tracker = target as BufferTracker
        val window = argument as TimeWindow
        val finished = tracker.finished
        if (!finished) {
            tracker.refresh()
            val start = TimeWindow.advance(tracker.position, window.start)
            // The advanced start is written back into the window, so the same window object
            // carries the progress from one call to the next.
            window.start = start
            // For example, start 100 and duration 50 test whether 150 fits. If it does not,
            // finished becomes true and later calls return at once.
            val result = !tracker.fits(tracker.capacity, start + window.duration)
            tracker.finished = result
            return result
        }
        return finished
    }

    /**
     * Turns a finished response into exactly one emitter outcome. Kind 21 maps an account, 22 an
     * item page, 23 an entry list, and any other kind the profile state.
     */
    override fun subscribe(emitter: ResultEmitter) {
        when (kind) {
            21 -> {
                val response = target as AccountResponse
                val detail = argument as String
                // A successful response with an account emits that account. Otherwise the flags
                // are checked in order, verified then activated, and AppError(11) is used when
                // both are true.
                if (response.isSuccess()) {
                    val account = response.account
                    if (account != null) {
                        emitter.onSuccess(account)
                    } else if (!response.verified) {
                        emitter.onError(AppError(4))
                    } else if (!response.activated) {
                        // ActivationError receives the detail string taken from argument.
                        emitter.onError(ActivationError(detail))
                    } else {
                        emitter.onError(AppError(11))
                    }
                } else {
                    emitter.onError(ServerError(response.errorMessage(), null))
                }
            }
            22 -> {
                val response = target as ItemListResponse
                val context = argument as RequestContext
                if (response.isSuccess()) {
                    // A null item list yields an empty page rather than an error.
                    val items = response.items as List<*>?
                    val models: List<ItemModel>
                    if (items != null) {
                        val list = ArrayList<ItemModel>()
                        for (raw in items) {
                            // Items that convert to null with the configured base URL are dropped,
                            // so the page can be shorter than the response list.
                            val model = (raw as RawItem).toModel(context.options.baseUrl)
                            if (model != null) {
                                list.add(model)
                            }
                        }
                        models = list
                    } else {
                        models = emptyList()
                    }
                    // hasMore is true only when the field is present and equals 1. Null or any
                    // other value gives false.
                    val hasMore = response.hasMore as Int?
                    EmitterUtils.succeed(emitter, ItemPage(models, hasMore != null && hasMore == 1))
                } else {
                    emitter.tryOnError(ServerError(response.errorMessage(), null))
                }
            }
            23 -> {
                val response = target as EntryListResponse
                val context = argument as RequestContext
                if (response.isSuccess()) {
                    val entries = response.entries
                    val models: List<EntryModel>
                    if (entries != null) {
                        val list = ArrayList<EntryModel>()
                        for (raw in entries) {
                            // Entries convert with an extra true flag, and null results are
                            // dropped the same way as items.
                            val model = (raw as RawEntry).toModel(context.options.baseUrl, true)
                            if (model != null) {
                                list.add(model)
                            }
                        }
                        models = list
                    } else {
                        models = emptyList()
                    }
                    EmitterUtils.succeed(emitter, models)
                } else {
                    emitter.tryOnError(ServerError(response.errorMessage(), null))
                }
            }
            else -> {
                val response = target as ProfileResponse
                val state = argument as ProfileState
                if (response.isSuccess()) {
                    // A missing profile still succeeds and emits the state unchanged.
                    val profile = response.profile as ProfileData?
                    if (profile != null) {
                        state.level = profile.level
                        state.points = profile.points
                        state.rank = profile.rank
                        state.title = profile.title
                        // isVip is true only for the exact string "1".
                        state.isVip = profile.vipFlag == "1"
                    }
                    emitter.onSuccess(state)
                } else {
                    emitter.onError(ServerError(response.errorMessage(), null))
                }
            }
        }
    }

    /**
     * Sends each event to the target sink first, then the argument sink. If the first sink throws,
     * the second is not called.
     */
    override fun dispatch(event: PlaybackEvent) {
        val first = target as EventSink
        val second = argument as EventSink
        first.dispatch(event)
        second.dispatch(event)
    }

    /**
     * Kind 7 sends a custom command. The other kinds run an inner SessionTask with the same
     * controller, client and sequence, then map its future through a ResultMapper built with the
     * success result and 0 for kind 8, or the failure result and 1 otherwise.
     */
    override fun perform(controller: SessionController, client: ClientInfo, sequence: Int): Any? {
        return when (kind) {
            7 -> controller.sendCommand(client, target as String, argument as CommandPayload)
            8 -> {
                val task = target as SessionTask
                val result = argument as SuccessResult
                // Access is verified before the inner task runs.
                controller.verifyAccess()
                FutureUtils.transform(
                    task.perform(controller, client, sequence) as ResultFuture,
                    ResultMapper(controller, client, result, 0)
                )
            }
            else -> {
                val task = target as SessionTask
                val result = argument as FailureResult
                controller.verifyAccess()
                FutureUtils.transform(
                    task.perform(controller, client, sequence) as ResultFuture,
                    ResultMapper(controller, client, result, 1)
                )
            }
        }
    }

    /**
     * Starts a purchase for the first returned product when the response code is 0 and an offer
     * was found. Otherwise it clears the purchasing flag and shows the store-unavailable message.
     */
    override fun onProductDetails(response: BillingResponse, result: ProductQueryResult) {
        val viewModel = target as MembershipViewModel
        val statusMessage = viewModel.statusMessage
        val purchasing = viewModel.purchasing
        val activity = argument as Activity
        val products = result.products as List<*>?
        val product = if (products != null) products.firstOrNull() as ProductInfo? else null
        val offer = if (product != null) MembershipViewModel.findOffer(product) else null
        if (response.code == 0 && product != null && offer != null) {
            val params = ParamsBuilder(5, false)
            params.product = product
            // A one-time offer token is set first. The token of the offer from findOffer replaces
            // it whenever that token is non-null.
            if (product.oneTimeOffer() != null) {
                val token = product.oneTimeOffer().offerToken
                if (token != null) {
                    params.offerToken = token
                }
            }
            val offerToken = offer.offerToken
            if (offerToken != null) {
                // A non-null but empty offer token raises an argument error and returns before any
                // launch.
                if (TextUtils.isEmpty(offerToken)) {
                    ArgumentErrors.raise("offerToken can not be empty")
                    return
                }
                params.offerToken = offerToken
            }
            val flowBuilder = FlowParamsBuilder(5, false)
            flowBuilder.options = ValueHolder(21)
            if (params.product != null) {
                flowBuilder.productParams = ArrayList(listOf(ProductParams(params)))
                val flowParams = flowBuilder.build()
                val launchResponse = viewModel.billingClient.startPurchase(activity, flowParams)
                // Only a failed launch is handled here: purchasing is cleared, and the failure
                // text includes the launch response message.
                if (launchResponse.code != 0) {
                    purchasing.update(null, false)
                    statusMessage.update(null, viewModel.formatMessage(R.string.vip_upsell_failed, launchResponse.message))
                }
                return
            }
            StateErrors.raise("ProductDetails is required for constructing ProductDetailsParams.")
            return
        }
        purchasing.update(null, false)
        val message = response.message
        // A blank response message is replaced with "Product unavailable." before formatting.
        statusMessage.update(
            null,
            viewModel.formatMessage(R.string.member_store_unavailable, if (message.isBlank()) "Product unavailable." else message)
        )
    }

    /**
     * Kind 0 tells a timeline listener that an item changed, passing the index from argument.
     * Other kinds handle a failed compression job.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val entry = target as MediaEntry
                val index = argument as Int?
                (value as TimelineListener).onItemChanged(index, entry)
            }
            else -> {
                val task = target as CompressionTask
                val error = argument as CompressionException
                val job = value as CompressionJob
                Objects.requireNonNull((task.service as CompressionService).reporter)
                // The failed output file is deleted before any retry.
                job.outputFile.delete()
                val attempt = job.attempt
                val presets = job.presets
                val lastIndex = presets.lastIndex
                val compressor = job.owner
                // Retries with the next preset while one remains. With 3 presets, lastIndex is 2,
                // so attempts 0 and 1 retry and attempt 2 reports the error.
                if (attempt < lastIndex) {
                    compressor.compress(job.sourceUri, job.maxSize, job.quality, presets, attempt + 1, job.callback)
                } else {
                    val errorMessage = compressor.errorMessage
                    val localizedMessage = error.localizedMessage
                    // A null localized message falls back to a fixed text.
                    val message = localizedMessage ?: "Compression failed"
                    errorMessage.update(null, message)
                    // busy is cleared only on the final failure; a retry leaves it unchanged.
                    compressor.busy.update(null, false)
                }
            }
        }
    }

    /**
     * Binds the loaded ad only if the binder is not destroyed and the shared current placement
     * accepts this placement's slot. Otherwise the new ad is destroyed at once.
     */
    override fun onNativeAdLoaded(ad: NativeAdData) {
        val binder = target as NativeAdBinder
        val placement = argument as AdPlacement
        if (!binder.destroyed && (AdSettings.shared.placement.value as AdPlacement).accepts(placement.slot)) {
            // The previously shown ad is destroyed before the new one replaces it, so the binder
            // holds at most one ad.
            val previous = binder.currentAd
            if (previous != null) {
                previous.destroy()
            }
            binder.currentAd = ad
            val adView = binder.adView
            val iconView = binder.iconView
            val actionButton = binder.actionButton
            binder.headlineView.setText(ad.headline())
            val bodyView = binder.bodyView
            val body = ad.body()
            bodyView.setText(body ?: "")
            val bodyText = ad.body()
            // Visibility 0 and 8 are View.VISIBLE and View.GONE. The body is shown only when
            // non-blank, while its text falls back to an empty string; the call-to-action button
            // below follows the same rule.
            bodyView.setVisibility(if (bodyText != null && !bodyText.isBlank()) 0 else 8)
            val action = ad.callToAction()
            actionButton.setText(action ?: "")
            val actionText = ad.callToAction()
            actionButton.setVisibility(if (actionText != null && !actionText.isBlank()) 0 else 8)
            val image = ad.icon
            val drawable = if (image != null) image.drawable as Drawable? else null
            iconView.setImageDrawable(drawable)
            // The icon view is hidden when the ad has no icon drawable.
            iconView.setVisibility(if (drawable != null) 0 else 8)
            // Compact layouts get no media view.
            adView.setMediaView(if (!binder.isCompact()) binder.mediaView else null)
            // setNativeAd is called only after every asset view is filled.
            adView.setNativeAd(ad)
            return
        }
        ad.destroy()
    }

    /**
     * A failed task, a null result or a null user all report AppError(3). Otherwise, the user's e
     * call on the FirebaseAuth instance found by byName(user.c) is chained to TaskCallback 16,
     * which receives the user, request and emitter.
     */
    override fun onComplete(task: Task<Any?>) {
        val emitter = target as ResultEmitter
        val request = argument as SignInRequest
        if (!task.isSuccessful) {
            emitter.tryOnError(AppError(3))
            return
        }
        val result = task.result as AuthResult?
        if (result != null) {
            val user = (result as zzy).a
            // Returns only when the listener was attached; a null result from
            // addOnCompleteListener falls through to the error.
            if (user != null &&
                FirebaseAuth.getInstance(AppInstances.byName(user.c)).e(user)
                    .addOnCompleteListener(TaskCallback(16, user, request, emitter)) != null
            ) {
                return
            }
        }
        emitter.tryOnError(AppError(3))
    }

    /**
     * Kind 12 runs MessageAction for the user id on SchedulerPool.IO without waiting, and only
     * logs errors. Kind 13 removes an entry id from pendingIds. Other kinds clear the unread flag
     * for a set of message ids.
     */
    override fun run() {
        val store = target as AssistMessageStore
        when (kind) {
            12 -> {
                val userId = argument as String
                val action = MessageAction(store, userId, 0)
                ActionCompletable(action, 5).subscribeOn(SchedulerPool.IO).subscribe(EmptyActions.NONE, ErrorHandlers.LOG)
            }
            13 -> {
                val entry = argument as EntryModel
                store.pendingIds.remove(entry.id)
            }
            else -> {
                val ids = argument as Set<*>
                val dao = store.messageDao
                val userId = store.currentUserId()
                val holder = dao.holder as DatabaseHolder
                // An empty id set skips the update, but the unread count is still refreshed.
                if (!ids.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val idList = ids.joinToString(",", transform = ValueFormatter(12) as (Any?) -> CharSequence)
                    // args holds the user id first, then each id, for ids.size + 1 values in all.
                    val args = ArrayList<String>(ids.size + 1)
                    args.add(userId)
                    for (id in ids) {
                        // Each id is cast to Number and truncated to int before it becomes a
                        // string: 7L becomes "7".
                        args.add((id as Number).toInt().toString())
                    }
                    (holder.helper as DatabaseHelper).writableDatabase()
                        .execSQL(
                            StringConcat.join("update dravivex set unread_flag=0 where user_id=? and rec_id in (", idList, ")"),
                            args.toTypedArray()
                        )
                }
                // Reads the current user id again rather than reusing the earlier value.
                store.refreshUnread(store.currentUserId())
            }
        }
    }

    /**
     * Removes the key from the pending map while holding the tracker's lock, then returns the
     * incoming task itself as the continuation's value.
     */
    override fun then(task: Task<Any?>): Any? {
        val tracker = target as RequestTracker
        val key = argument as String
        synchronized(tracker) {
            (tracker.pending as RequestMap).remove(key)
            return task
        }
    }
}
