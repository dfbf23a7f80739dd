/*
 * One adapter object fills many callback roles, and the kind number fixed at construction,
 * together with whatever target holds, decides what each callback does. Most roles cast target to
 * one specific type and drive it. The Crashlytics roles use target as a settings holder and a
 * breadcrumb sink, and the web-message role uses it as a JsMessageListener. Kinds 16 and 21 hold a
 * Parcel decoded from Base64 or a jg2 built from a TextView. For breadcrumbs, onResult must store
 * the holder before logBreadcrumb can record anything.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import java.lang.reflect.InvocationHandler
import java.util.Date
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * kind never changes after construction, but target can be replaced later, as onResult does.
 */
class EventDispatcherAdapter(val kind: Int) : WebMessageListenerBoundaryInterface, Callback3<Any?>, l95, ec, ResultCallback6, SuccessContinuation<Any?, Any?>, qt5 {

    var target: Any? = null

    /**
     * The init block belongs to the primary constructor and runs before this body, so for kind 17
     * the oy3 set there is overwritten by o.
     */
    constructor(o: Any?, i: Int) : this(i) {
        target = o
    }

    init {
        if (kind == 17) target = oy3()
    }

    /**
     * Completes the returned task with null in both cases. With null settings it only logs;
     * otherwise it calls the controller's f, then m.h on its lock, then r.trySetResult, in that
     * order.
     */
    override fun then(o: Any?): Task<Any?> {
        val ff = o as ff7?
        val provider = target as ApiProvider?
        if (ff == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null as Throwable?)
            return Tasks.forResult(null)
        }
        // target must be a non-null ApiProvider whose c is a dl1, or this throws.
        val controller = provider!!.c as dl1
        val reference = dl1.u
        controller.f()
        controller.m.h(null, controller.e.b as Lock2)
        controller.r.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Forwards a menu-open event with feature id 108 to the window's callback when one is set, and
     * always reports the event as handled.
     */
    override fun l(menu: r85): Boolean {
        val callback: Window.Callback? = (target!! as eq).P.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    /**
     * Acts only for a non-null owner while fragment.F0 is set. The fragment's view becomes J0's
     * content view only when the view has no parent yet and J0 is non-null. A view that already
     * has a parent is reported through Logger2.fail.
     */
    override fun e(o: Any?) {
        val owner = o as Owner?
        val fragment = target as g42?
        if (owner != null && fragment!!.F0) {
            val view: View = fragment.Q()
            if (view.parent == null) {
                if (fragment.J0 != null) {
                    // The log line is written only when the fragment manager has debug level 3
                    // enabled.
                    if (androidx.fragment.app.d.G(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.J0)
                    }
                    fragment.J0.setContentView(view)
                    return
                }
            } else {
                Logger2.fail("DialogFragment can not be attached to a container view")
            }
        }
    }

    /**
     * Passes the menu to the eq target's u; flag is not used.
     */
    override fun a(menu: r85, flag: Boolean) {
        (target!! as eq).u(menu)
    }

    companion object {
        /**
         * Builds {"name": name, "parameters": {...}} with one entry per bundle key; "play" with
         * id=5 gives {"name":"play","parameters":{"id":5}}. JSONObject.put removes a key whose
         * value is null, so null bundle values are left out.
         */
        fun toJsonPayload(name: String, bundle: Bundle): String {
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle[key])
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }
    }

    /**
     * Storing the holder as target is what lets logBreadcrumb start recording. The debug line
     * appears only when the tag is loggable at level 3.
     */
    override fun onResult(config: ConfigHolder) {
        target = config
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null as Throwable?)
        }
    }

    /**
     * While target is still null the event is dropped silently. Otherwise the JSON gets the "$A$:"
     * prefix and is queued as a session mark on core.o's lock. A JSONException only logs a
     * warning.
     */
    override fun logBreadcrumb(name: String, bundle: Bundle) {
        val handler = target as ConfigHolder?
        if (handler != null) {
            try {
                val breadcrumb = "\$A\$:" + toJsonPayload(name, bundle)
                val core = handler.config
                // The timestamp is relative to core.d: with core.d at 1000 and the clock at 6000,
                // the mark gets 5000.
                val timestamp = System.currentTimeMillis() - core.d
                val crashlyticsOpenSessionMark = CrashlyticsOpenSessionMark(core, timestamp, breadcrumb)
                val lock = core.o.b as Lock2
                lock.e(crashlyticsOpenSessionMark)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null as Throwable?)
            }
        }
    }

    /**
     * Fixes kind to 27, whose accept branch reports errors on this PreferenceState; primitive is
     * not used.
     */
    constructor(state: PreferenceState, primitive: String) : this(27) {
        this.target = state
    }

    /**
     * Declares that this listener handles web messages and ArrayBuffer payloads, which is why
     * onPostMessage checks the payload type.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * In every branch, o and target must have the types that branch casts them to, or a
     * ClassCastException is thrown.
     */
    override fun accept(o: Any?) {
        when (kind) {
            1 -> {
                // Only the arrival of a value matters here; the date is not read.
                val date = o as Date?
                (target as LibraryViewModel).refreshLibrary(false)
            }

            3 -> {
                // The cast only checks that o is a Throwable. The error is not shown; loading is
                // just switched off.
                o as Throwable
                (target as ListViewModel).setLoading(false)
            }

            4 -> {
                o as Unit
                (target as ReloadableViewModel).reloadPending = true
            }

            5 -> {
                val result = o as GoogleIapFinalResult
                val viewModel = target as PurchaseViewModel
                val verifying = viewModel.verifying
                val notVerifying = false
                // verifying is given false whatever the outcome. Then either purchaseVerified gets
                // true or purchaseError gets the result's message. Without a message, the text is
                // built from the status, so status 3 gives "Failed to verify purchase (3).".
                verifying.k(null, notVerifying)
                if (result.granted) {
                    val verified = viewModel.purchaseVerified
                    val granted = true
                    verified.k(null, granted)
                } else {
                    val error = viewModel.purchaseError
                    val message = result.message
                    val text = message ?: ComposerRestart.concat("Failed to verify purchase (", result.status, ").")
                    error.k(null, text)
                }
            }

            6 -> {
                val loaded = o as Boolean?
                val repository = target as CommentRepository
                val count = repository.commentCount
                val store = repository.commentStore
                // Counts a fresh copy of store.comments and emits that count before commentsLoaded
                // gets true; the loaded value in o is not used.
                count.emit(ArrayList<Any?>(store.comments).size)
                repository.commentsLoaded.emit(true)
            }

            7 -> {
                val error = o as Throwable
                val holder = target as PlayerStateHolder
                holder.setSending(false)
                // A null localized message falls back to the error_failedToConnect string from the
                // holder's context.
                var localizedMessage: String? = error.localizedMessage
                if (localizedMessage == null) {
                    localizedMessage = holder.context.getString(R.string.error_failedToConnect)
                }
                holder.showError(localizedMessage)
            }

            8 -> {
                val ready = o as Boolean?
                (target as PlaybackController).refresh()
            }

            10 -> {
                val state = o as ListState
                val controller = target as PlaybackViewModel
                // busy is cleared only after applyState returns, so it stays set if applyState
                // throws.
                controller.applyState(state)
                controller.busy = false
            }

            11 -> {
                o as Unit
                val controller = target as SettingsController
                // Does nothing when no Playlist is current. Otherwise the enabledSetting value,
                // which may be null, is copied into the playlist's options.
                val playlist = controller.session.player.current as Playlist?
                if (playlist != null) {
                    playlist.getOptions().enabled = controller.enabledSetting.value as Boolean?
                    val unit = Unit
                }
            }

            12 -> {
                val response = o as PalPermissionResponse
                val receiverId = response.receiverId
                val chat = target as ChatViewModel2
                // Only responses addressed to the current user produce a message. The yes or no
                // text is filled with the sender's resolved name and queued under the sender's id.
                if (receiverId == chat.getCurrentUserId()) {
                    val senderId = response.senderId
                    val type = PermissionType.IMAGE
                    val granted = response.granted
                    val name = chat.resolveName(senderId)
                    val resId = if (granted) R.string.text_pal_update_image_permission_yes else R.string.text_pal_update_image_permission_no
                    val app = EnglishRadioApp.instance
                    val string = AppComponentHolder.appContext().getString(resId, name)
                    chat.addPendingMessage(senderId, string)
                }
            }

            14 -> {
                o as Unit
                val viewModel = target as FilterableListViewModel
                // Loading is turned off before loadItems is called.
                viewModel.setLoading(false)
                viewModel.loadItems()
            }

            19 -> {
                val error = o as Throwable
                val viewModel = target as LocationSettingsViewModel
                var localizedMessage: String? = error.localizedMessage
                // Same fallback as kind 7, using the view model's context.
                if (localizedMessage == null) localizedMessage = viewModel.context.getString(R.string.error_failedToConnect)
                viewModel.showError(localizedMessage)
            }

            20 -> {
                val error = o as Throwable
                val viewModel = target as SettingsViewModel
                // Same fallback as kind 7, using this view model's context.
                var localizedMessage: String? = error.localizedMessage
                if (localizedMessage == null) {
                    localizedMessage = viewModel.context.getString(R.string.error_failedToConnect)

                }
                viewModel.showError(localizedMessage)
            }

            22 -> {
                val collection = o as List<Any?>
                val viewModel = target as KeywordSearchViewModel
                val results = viewModel.results
                results.k(null, collection)
                val hasResults = viewModel.hasResults
                // hasResults is true for any non-empty list. onResultsChanged runs after both
                // values are set and before loading is turned off.
                val notEmpty = !collection.isEmpty()
                hasResults.k(null, notEmpty)
                viewModel.onResultsChanged()
                viewModel.setLoading(false)
            }

            23 -> {
                val error = o as Throwable
                val viewModel = target as MemberListViewModel
                viewModel.setLoading(false)
                // The shown text comes from AppHelpers.getErrorMessage with the view model's
                // context.
                viewModel.showError(AppHelpers.getErrorMessage(viewModel.context, error))
            }

            24 -> {
                val error = o as Throwable
                val manager = target as RewardedAdManager
                // The message is resolved with the application context, not with the manager's own
                // context.
                val applicationContext = manager.context.applicationContext
                manager.showError(AppHelpers.getErrorMessage(applicationContext, error))
            }

            25 -> {
                val update = o as Update
                val viewModel = target as SearchViewModel
                var members: List<GroupMemberData>? = update.members
                // A null member list is treated as empty, so updateSelection gets an empty list
                // and refresh still runs once after the loop.
                if (members == null) {
                    members = emptyList()
                }
                viewModel.updateSelection(members)
                for (member in members) {
                    // Each member's user id is added to translationStore, which must be an
                    // ItemStore.
                    val store = viewModel.translationStore
                    val userId = member.getUserId()
                    (store as ItemStore).add(userId)
                }
                viewModel.refresh()
            }

            26 -> {
                val batch = o as ItemBatch
                val viewModel = target as ProgramViewModel
                val userId = viewModel.getUserId()
                // Nothing happens when the user id is empty.
                if (userId.length != 0) {
                    // Groups accepted items by conversation. Items in A, A and B that pass
                    // applyMessage give one state for A holding two items and one for B, each
                    // fetched from getOrCreateConversation only once. Items for which applyMessage
                    // returns false are skipped.
                    val map = LinkedHashMap<String, FlagState>()
                    for (item in batch.items as List<Item>) {
                        if (viewModel.applyMessage(item)) {
                            val conversationId = item.conversationId
                            var state: FlagState? = map[conversationId]
                            if (state == null) {
                                state = viewModel.getOrCreateConversation(conversationId)
                            }
                            state.add(item)
                            // updatedAt is reset for every item added, so it ends at the time of
                            // the last one.
                            state.updatedAt = Date()
                            map[conversationId] = state
                        }
                    }
                    // All changed states are saved in one call. Then each conversation id is
                    // emitted once, in first-seen order, because LinkedHashMap keeps insertion
                    // order.
                    if (!map.isEmpty()) {
                        val store = viewModel.localStore
                        val collection = map.values
                        store.saveUserGroups(userId, collection.toList<FlagState>())
                        val set = map.keys
                        for (id in set) {
                            viewModel.conversationIdsUpdated.emit(id)
                        }
                    }
                }
            }

            27 -> {
                val error = o as Throwable
                error.message
                val state = target as PreferenceState
                val message = error.message
                // A null message gives the fixed text. The error is shown before loading is turned
                // off.
                state.showError(if (message == null) "Failed to load group detail" else message)
                state.setLoading(false)
            }

            28 -> {
                val error = o as Throwable
                val viewModel = target as ContactsViewModel
                val message = error.message
                // As in kind 27: fixed text for a null message, and the error is shown before
                // loading stops.
                viewModel.showError(if (message == null) "Failed to invite members" else message)
                viewModel.setLoading(false)
            }

            else -> {
                // Every kind without its own branch ends here, so o must be a non-null Boolean and
                // target a UserAccountService.
                val enabled = o as Boolean
                val service = target as UserAccountService
                service.handleResult(enabled)
            }
        }
    }

    override fun onPostMessage(view: WebView,
                               messageHandler: InvocationHandler,
                               uri: Uri,
                               flag: Boolean,
                               replyHandler: InvocationHandler) {
        // Initialize the web message from the invocation handler.
        val wmbi: WebMessageBoundaryInterface = nu0.c(WebMessageBoundaryInterface::class.java, messageHandler) as WebMessageBoundaryInterface
        val ports = wmbi.ports
        // Each port handler is wrapped in a kind-23 ConnectionHolder that holds the port's
        // boundary proxy, in the same order as ports.
        val portWrappers = arrayOfNulls<ConnectionHolder>(ports.size)
        for (i in ports.indices) {
            val portHandler = ports[i]
            val wrapper = ConnectionHolder(23)
            wrapper.target = nu0.c(WebMessagePortBoundaryInterface::class.java, portHandler) as WebMessagePortBoundaryInterface
            portWrappers[i] = wrapper
        }
        // Currently supporting string and array buffer message types.
        var message: bt3? = null
        // When l79.a.b() holds, the typed payload is read: type 0 gives a string message and type
        // 1 an array-buffer message. Any other type leaves message null, so the post is ignored.
        // Otherwise the plain data field is used.
        if (l79.a.b()) {
            val wmpbi: WebMessagePayloadBoundaryInterface = nu0.c(WebMessagePayloadBoundaryInterface::class.java, wmbi.messagePayload) as WebMessagePayloadBoundaryInterface
            val type = wmpbi.type
            if (type != 0) {
                if (type != 1) {
                    // Not supported.
                } else {
                    val asArrayBuffer = wmpbi.asArrayBuffer
                    message = bt3(asArrayBuffer)
                }
            } else {
                val asString = wmpbi.asString
                message = bt3(asString)
            }
        } else {
            val data = wmbi.data
            message = bt3(data)
        }
        if (message != null) {
            // Initialize the reply proxy from the invocation handler.
            val iobi: IsomorphicObjectBoundaryInterface = nu0.c(JsReplyProxyBoundaryInterface::class.java, replyHandler) as JsReplyProxyBoundaryInterface
            val orCreatePeer = iobi.getOrCreatePeer(zc1(iobi, 4)) as a84?
            // Handle the message.
            val listener = target as JsMessageListener
            val bridge = listener.bridge as JsBridge

            // Only string messages (c == 0) are handled. The text must be JSON with a string
            // "method" and an object "data", so {"method":"close","data":{}} calls
            // onMessage("close", {}). Bad JSON or a missing field throws JSONException, which is
            // logged and the message dropped.
            val accessorType = message.c
            if (accessorType == 0) {
                val payload = message.b
                try {
                    val json = JSONObject(payload)
                    val string = json.getString("method")
                    val jsonObject = json.getJSONObject("data")
                    val handler = bridge.handler as JsMessageHandler
                    handler.onMessage(string, jsonObject)
                } catch (e: JSONException) {
                    PrivacyUrl.logError("Error parsing JS message", e)
                }
            } else {
                // Any other accessor type ends in IllegalStateException, with the label taken from
                // c as ArrayBuffer or Unknown.
                val expected = if (accessorType != 0) {
                    if (accessorType != 1) "Unknown" else "ArrayBuffer"
                } else "String"
                throw IllegalStateException(MapUtils.concat(
                    StringBuilder("Wrong data accessor type detected. "),
                    expected,
                    " expected, but got ",
                    "String"
                ))
            }
        }
    }

    /**
     * Kind 21 holds a jg2 built around the given TextView.
     */
    constructor(view: TextView) : this(21) {
        this.target = jg2(view)
    }

    /**
     * Reads one long and, when its low six bits are 16 or more, replaces them with that value plus
     * one. So 0x50 (low bits 16) becomes 0x51, while 0x4F (low bits 15) is returned unchanged.
     */
    fun readULong(): ULong {
        val reference = ColorOps.i
        val readLong = (target as Parcel).readLong()
        val lowBits = 63 and readLong.toInt()
        val value =
            if (lowBits >= 16) readLong and 63L.inv() or (lowBits + 1L)
            else readLong
        return value.toULong()
    }

    /**
     * Decodes the Base64 text with default flags into a new Parcel that becomes target; readULong
     * and readColor then read from it in sequence.
     */
    constructor(encoded: String) : this(16) {
        val parcel = Parcel.obtain()
        target = parcel
        val bytes = Base64.decode(encoded, 0)
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end of the data, so it is rewound to 0 before any
        // read.
        parcel.setDataPosition(0)
    }


    /**
     * Reads a tag byte and turns 1 or 2 into that number shifted left by 32, and anything else
     * into 0. When aa8.a(type, 0L) holds, z98.c is returned without reading further. Otherwise a
     * float follows the tag and is combined with the type through FontWeightFactory.x, so the read
     * order must match the written layout.
     */
    fun readColor(): Long {
        val parcel = target as Parcel
        val readByte = parcel.readByte()
        val type: Long
        if (readByte == 1.toByte()) {
            type = 0x100000000L
        } else if (readByte == 2.toByte()) {
            type = 0x200000000L
        } else {
            type = 0L
        }
        if (aa8.a(type, 0L)) return z98.c
        return FontWeightFactory.x(parcel.readFloat(), type)
    }

}
