/*
 * Adapts many callback and helper interfaces to unrelated jobs by pairing one untyped delegate
 * with an integer kind. Only accept reads kind; every other method just casts delegate to the type
 * it needs, so a method must only be called on an instance whose delegate matches it, or a
 * ClassCastException follows. The secondary constructors fix valid delegate/kind pairings. The
 * ProtoOutput constructor also installs the instance as that output's writer, which writeMessage
 * relies on when it hands itself to the schema.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Locale
import java.util.Objects
import javax.crypto.NoSuchPaddingException

/**
 * Each instance is meant for the methods whose cast matches delegate; kind matters only inside
 * accept.
 */
class DispatchingCallback(
    val delegate: Any?,
    val kind: Int,
) : ResultConsumer,
    Callback3<Any?>,
    PlaybackListener,
    SuccessContinuation<Any?, Void?>,
    ValueMapper,
    ParamCollector,
    BillingStateCallback,
    DecayAnimator {

    /**
     * Requires delegate to be an ArrayList<String>, so this only works on instances built around
     * such a list.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun addParam(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val params = delegate as ArrayList<String>
        // Only the value is URL-encoded, not the key; for example ("q", "a b") appends "q=a+b",
        // because URLEncoder turns a space into a plus sign.
        params.add(String.format(Locale.US, "%s=%s", key, URLEncoder.encode(value, "UTF-8")))
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        // Any kind without its own branch falls to else, which casts delegate to
        // RequestListViewModel, so an unmatched kind fails unless that is really the delegate.
        when (kind) {
            3 -> {
                val list = o as List<FeedItem>
                val viewModel = delegate as PagedFeedViewModel
                viewModel.setLoading(false)
                val items = viewModel.items
                val keySelector = SortKeySelector(viewModel, 7)
                items.setState(list.sortedWith(KeyComparator(keySelector, 1)))
                // The cursor comes from the last item of the list as received, not of the sorted
                // copy. An empty page gives a null cursor and, since 0 < 50, marks the end as
                // reached; a full 50-item page leaves it open.
                val last = list.lastOrNull()
                viewModel.nextCursor = if (last != null) last.id.toString() else null
                // A page shorter than 50 items means there is nothing more to load.
                viewModel.endReached = list.size < 50
                viewModel.notifyChanged()
            }
            5 -> {
                val text = o as String
                (delegate as ComposerViewModel).input.submit(text)
            }
            6 -> {
                val result = o as UploadedResult
                val viewModel = delegate as UploadViewModel
                if (result is UploadedResult) {
                    viewModel.setUploading(false)
                    viewModel.reload()
                }
            }
            7 -> {
                val list = o as List<*>
                if (list.isNotEmpty()) {
                    list.size
                    (delegate as ListRefreshViewModel).refresh()
                }
            }
            9 -> {
                val viewModel = delegate as CompletionViewModel
                viewModel.finished.value = true
            }
            10 -> {
                (delegate as ConfirmationViewModel).setConfirmed(true)
            }
            11 -> {
                val event = o as PermissionEvent
                val conversationId = event.conversationId
                val viewModel = delegate as ChatViewModel
                // A message is added only when three things match: the event's conversation is the
                // current one, the sender has a thread, and that thread is the active one;
                // otherwise the event is dropped silently.
                if (conversationId == viewModel.currentConversationId()) {
                    val senderId = event.senderId
                    val thread = viewModel.findThread(senderId)
                    if (thread != null) {
                        if (thread.id == viewModel.activeThread?.id) {
                            val text = EnglishRadioApp.appContext().getString(
                                R.string.text_pal_request_image_permission,
                                viewModel.displayName(senderId)
                            )
                            val message = TextMessage(text)
                            thread.messages.add(MessageItem(message))
                            viewModel.notifyChanged()
                        }
                    }
                }
            }
            13 -> {
                val error = o as Throwable
                error.message
                val viewModel = delegate as SubscriptionPlanViewModel
                viewModel.showError(AppHelpers.describeError(viewModel.appContext, error))
            }
            16 -> {
                val error = o as Throwable
                val viewModel = delegate as OAuthCodeViewModelBase
                viewModel.loading.value = false
                val message = error.localizedMessage
                    ?: viewModel.context.getString(R.string.text_location_failed)
                viewModel.showError(message)
            }
            17 -> {
                val entry = o as BookmarkEntry
                (delegate as GameBookmarksViewModel).updateBookmark(entry)
            }
            18 -> {
                val error = o as Throwable
                val viewModel: LoadingViewModel = delegate as GroupListViewModel
                viewModel.showError(error.message ?: "Failed to load more groups")
                viewModel.setLoading(false)
            }
            19 -> {
                val viewModel = delegate as ResettableListViewModel
                viewModel.setLoading(false)
                viewModel.items.setState(emptyList<Any?>())
                viewModel.setPage(0)
                viewModel.pager.reset()
            }
            22 -> {
                val trackWrapper = o as TrackWrapper
                val viewModel = delegate as TrackListViewModel
                // Read before applyTrack runs, so the later lookup uses the key as it was on
                // entry.
                val currentKey = viewModel.currentKey()
                val track = trackWrapper.track
                // The track and lookup parts are handled independently; either, both or neither
                // may update state, and each update is pushed separately.
                if (track != null) {
                    viewModel.applyTrack(track)
                    val state = viewModel.stateFor(track.key())
                    state.pending = false
                    state.loading = false
                    state.failed = false
                    viewModel.pushState(state)
                }
                val lookup = trackWrapper.lookup
                if (lookup != null) {
                    val item = lookup.find(currentKey)
                    // Merged only when the lookup finds an item for the key and the view model
                    // accepts it.
                    if (item != null && viewModel.accepts(item)) {
                        val state = viewModel.stateFor(item.ownerKey)
                        state.merge(item)
                        viewModel.pushState(state)
                    }
                }
            }
            23 -> {
                (delegate as FilteredListViewModel).results.setState(emptyList<Any?>())
            }
            24 -> {
                val updatedTracks = o as List<Track>
                val viewModel = delegate as TrackCatalogViewModel
                if (updatedTracks.isNotEmpty()) {
                    // If two tracks share an id, associateBy keeps the last one. Entries whose key
                    // is absent from the map are kept unchanged.
                    val trackMap = updatedTracks.associateBy { it.getId() }
                    val entries = viewModel.entries
                    val newEntries = (entries.value as Iterable<TrackEntry>).map { entry ->
                        val track = trackMap[entry.key]
                        if (track != null) {
                            val copy = Track(track.getId())
                            copy.setTitle(track.getTitle())
                            copy.setArtist(track.getArtist())
                            // A blank cover falls back to the one already in the entry.
                            copy.setCoverUrl(
                                track.getCoverUrl()?.takeUnless { it.isBlank() } ?: entry.track.getCoverUrl()
                            )
                            copy.setAlbum(track.getAlbum())
                            copy.setDuration(track.getDuration())
                            copy.setGenre(track.getGenre())
                            copy.setYear(track.getYear())
                            copy.setTrackNumber(track.getTrackNumber())
                            copy.setPlayCount(track.getPlayCount())
                            copy.setLyrics(track.getLyrics())
                            copy.setExplicit(track.getExplicit())
                            TrackEntry(entry.key, entry.source, copy)
                        } else {
                            entry
                        }
                    }
                    entries.updateState(null, newEntries)
                    val revision = viewModel.revision
                    // The counter rises by exactly one per non-empty update, for example 4 to 5,
                    // even if no entry matched; an empty list changes neither entries nor
                    // revision.
                    revision.updateState(null, (revision.value as Number).toLong() + 1L)
                }
            }
            else -> {
                // Shared by every kind that has no branch of its own; a null error message falls
                // back to the fixed text.
                val error = o as Throwable
                val viewModel: LoadingViewModel = delegate as RequestListViewModel
                viewModel.showError(error.message ?: "Failed to reject request")
                viewModel.setLoading(false)
            }
        }
    }

    override fun apply(o: Any?): Any? {
        val name = o as String
        // Decodes the string into an instance of the Class held in delegate.
        return JsonDecoder().decode(delegate as Class<*>, name)
    }

    override suspend fun animateValue(
        scope: FlingScope,
        initialValue: Float,
        initialVelocity: Float,
        onFrame: (Float) -> Unit
    ): DecayResult {
        // The run starts from a decay state built with 0.0f and the given velocity, and the
        // DecaySpec in delegate drives it, reporting each frame through onFrame.
        return runDecay(
            scope,
            initialValue,
            decayState(0.0f, initialVelocity),
            delegate as DecaySpec,
            onFrame
        )
    }

    @Throws(IOException::class)
    fun appendEntries(builder: StringBuilder, iterator: Iterator<*>) {
        val joiner = delegate as TextJoiner
        // An empty iterator appends nothing. Otherwise pairs are written as key=value joined by
        // the separator, for example "a=1" then separator then "b=2"; every element must be a
        // Map.Entry.
        if (iterator.hasNext()) {
            val firstEntry = iterator.next() as Map.Entry<*, *>
            builder.append(joiner.toText(firstEntry.key))
            builder.append("=")
            builder.append(joiner.toText(firstEntry.value))
            while (iterator.hasNext()) {
                builder.append(joiner.separator)
                val nextEntry = iterator.next() as Map.Entry<*, *>
                builder.append(joiner.toText(nextEntry.key))
                builder.append("=")
                builder.append(joiner.toText(nextEntry.value))
            }
        }
    }

    /**
     * Works only on the instance built from a Context, whose delegate is the SqliteHelper.
     */
    fun getReadableDb(): SQLiteDatabase {
        val helper = delegate as SqliteHelper
        return helper.readableDatabase
    }

    fun getWritableDb(): SQLiteDatabase {
        return (delegate as SqliteHelper).writableDatabase
    }

    override fun onEvent(response: BillingResponse) {
        val code = response.responseCode
        val viewModel = delegate as BillingViewModel
        // Response code 0 hands control to onBillingReady and leaves loading and error untouched;
        // any other code clears loading and shows the debug message.
        if (code == 0) {
            viewModel.onBillingReady()
            return
        }
        viewModel.loading.updateState(null, false)
        viewModel.errorMessage.setState(response.debugMessage)
    }

    fun writeMessage(fieldNumber: Int, value: Any?, schema: MessageSchema) {
        val message = value as ProtoMessage
        val output = delegate as ProtoOutput
        // The length is written before the body, so it must equal the bytes that schema.writeTo
        // produces afterwards.
        output.writeTag(fieldNumber, 2)
        output.writeLength(message.serializedSize(schema))
        // Passing this lets nested writes route back through writeMessage on the same output.
        schema.writeTo(message, this)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getEngine(algorithm: String): Any? {
        var providers: List<Provider> = emptyList()
        val engineSource = delegate as JceEngineSource
        // The preferred providers depend on the platform the code runs on.
        if (PlatformInfo.isAndroid()) {
            val names = arrayOf("AndroidOpenSSL", "GmsCore_OpenSSL", "Conscrypt")
            val found = ArrayList<Provider>()
            for (name in names) {
                val provider = Security.getProvider(name)
                if (provider != null) {
                    found.add(provider)
                }
            }
            providers = found
        } else if ("The Android Project" == System.getProperty("java.vendor")) {
            val names = arrayOf("AndroidOpenSSL", "GmsCore_OpenSSL")
            val found = ArrayList<Provider>()
            for (name in names) {
                val provider = Security.getProvider(name)
                if (provider != null) {
                    found.add(provider)
                }
            }
            providers = found
        }
        var firstError: GeneralSecurityException? = null
        // The first provider that creates the engine wins; only the first failure is kept for
        // reporting.
        for (provider in providers) {
            try {
                return engineSource.create(algorithm, provider)
            } catch (e: GeneralSecurityException) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        // Off Android, a null provider is passed, leaving the choice to engineSource.create.
        if (!PlatformInfo.isAndroid()) {
            return engineSource.create(algorithm, null)
        }
        // On Android with no usable provider, including when none is installed and firstError is
        // still null, the failure is reported and null returned instead of throwing.
        CryptoErrors.report("No good Provider found.", firstError)
        return null
    }

    override fun onError(e: Throwable) {
        (delegate as BitmapAssetLoader).listener.onError(ExportFailure.forAssetLoader(2000, e))
    }

    override fun onRelease() {
        val viewModel = delegate as BillingViewModel
        viewModel.loading.updateState(null, false)
        // A disconnect clears loading and shows a fixed message whatever state billing was in.
        viewModel.errorMessage.updateState(null, "Billing service disconnected.")
    }

    override fun onSuccess(o: Any?) {
        val bitmap = o as Bitmap
        val loader = delegate as BitmapAssetLoader
        // Progress is set to 50 once the bitmap is decoded, before any format is reported.
        loader.progress = 50
        val builder = FormatBuilder()
        builder.height = bitmap.height
        builder.width = bitmap.width
        builder.sampleMimeType = MimeTypeNames.normalize("image/raw")
        builder.colorInfo = ColorDescription.SRGB_FULL
        val baseFormat = androidx.media3.common.b(builder)
        val imageFormat: androidx.media3.common.b =
            if (loader.retainHdr && Build.VERSION.SDK_INT >= 34 && bitmap.hasGainmap()) {
                val hdrBuilder = baseFormat.a()
                hdrBuilder.sampleMimeType = MimeTypeNames.normalize("image/jpeg_r")
                androidx.media3.common.b(hdrBuilder)
            } else {
                baseFormat
            }
        try {
            // The listener always receives baseFormat, while the queued task receives imageFormat,
            // so the two can differ in mime type.
            loader.listener.onTrackAdded(2, baseFormat)
            loader.executor.submit(DeferredTask(13, this, bitmap, imageFormat))
        } catch (e: RuntimeException) {
            loader.listener.onError(ExportFailure.forAssetLoader(1000, e))
        }
    }

    override fun then(o: Any?): Task<Void?> {
        val settings = o as AppSettings?
        val controller = (delegate as FatalExceptionHandler).controller
        // With no settings, nothing is sent and an already-completed task is returned so the
        // caller's chain still finishes.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return Tasks.forResult<Void?>(null)
        }
        // The returned task completes only after both the pending-event logging and the report
        // sending finish.
        return Tasks.whenAll(
            controller.logPendingEvents(),
            controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor as WorkerExecutor)
        )
    }

    /**
     * Each instance wraps a different engine source with kind 0, so only getEngine is meaningful
     * on them.
     */
    companion object {
        // Shared instances used with getEngine.
        @JvmField
        val FIRST_ENGINE_FACTORY: DispatchingCallback = DispatchingCallback(FirstProviderEngine(2), 0)

        @JvmField
        val SECOND_ENGINE_FACTORY: DispatchingCallback = DispatchingCallback(SecondProviderEngine(2), 0)

        @JvmField
        val THIRD_ENGINE_FACTORY: DispatchingCallback = DispatchingCallback(ThirdProviderEngine(2), 0)

        @JvmField
        val FOURTH_ENGINE_FACTORY: DispatchingCallback = DispatchingCallback(FourthProviderEngine(2), 0)

        @JvmField
        val FIFTH_ENGINE_FACTORY: DispatchingCallback = DispatchingCallback(FifthProviderEngine(2), 0)
    }

    /**
     * Built this way, the instance serves getReadableDb and getWritableDb; its kind 29 has no
     * branch in accept.
     */
    constructor(ctx: Context) : this(SqliteHelper(Objects.requireNonNull(ctx), "userdata.db", null, 14), 29)
    constructor() : this(LinkedHashSet<Any?>(), 1)
    /**
     * Registering this as the output's writer must happen at construction so writeMessage can pass
     * this to the schema.
     */
    constructor(output: ProtoOutput) : this(output, 12) {
        output.writer = this
    }
    /**
     * The name argument is ignored; only the handler and kind 14 are kept.
     */
    constructor(handler: FatalExceptionHandler, name: String) : this(handler, 14)
    /**
     * The name argument is ignored; kind 23 makes accept clear the results list.
     */
    constructor(viewModel: FilteredListViewModel, name: String) : this(viewModel, 23)
}
