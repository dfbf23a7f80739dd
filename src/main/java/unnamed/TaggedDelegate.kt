/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on the integer kind chosen
 * by the constructor that built the instance. Each constructor fills the slots for one role, and
 * each method casts them to the types that role needs. Calling a method that does not match the
 * constructor used ends in a ClassCastException. The roles cover a copy-on-write attribute map, a
 * string map with undo records, view-to-window matrix building, per-key pruning, error-filtering
 * completion, audio output forwarding and value callbacks dispatched by kind in accept. Backend
 * lookup, controller flushing and query info fetching are roles too, and the last one shares a
 * cached generator through the companion object.
 */
package unnamed

import android.animation.Animator
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.fragment.app.FragmentManager
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.internal.client.zzm
import com.google.android.gms.internal.ads.zzcfu
import com.google.firebase.auth.ActionCodeSettings
import com.valsania.englishradio.R
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap

class TaggedDelegate : ViewMatrixProvider, ValueConsumer, CompletionObserver, CancelListener, AudioOutput,
    ItemDeduplicator {

    /**
     * Picks the role of the instance; accept and toString branch on it, while most other methods
     * assume it from the slot types.
     */
    @JvmField
    val kind: Int

    /**
     * Main slot of the current role; which type it holds is fixed by the constructor, and getMap
     * and getMutableMap move its contents between this slot and secondary.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Assigns secondary before primary, the opposite argument order to the three-argument
     * constructor, so callers must pass the values in this order.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves both slots null until a caller sets them.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        primary = context
        secondary = null
    }

    /**
     * Kind 3 keeps the name in secondary and the store in primary.
     */
    constructor(name: String, store: SessionStore, options: LaunchOptions) {
        kind = 3
        secondary = name
        primary = store
    }

    /**
     * Kind 15 prepares the map and the empty values that applyState checks against; every other
     * kind prepares the map and the empty deque that putWithUndo uses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                primary = HashMap<Any?, Any?>()
                secondary = KeyedValues.EMPTY
            }

            else -> {
                primary = HashMap<Any?, Any?>()
                secondary = ArrayDeque<ValueChange>()
            }
        }
    }

    /**
     * Kind 25 pairs the key selector with a counter that prune resets and refills on every call.
     */
    constructor(selector: KeySelector) {
        kind = 25
        primary = selector
        secondary = KeyCounter()
    }

    /**
     * Kind 10 keeps the crypto info with a fresh pattern built from two zeros.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 10
        primary = cryptoInfo
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 4 starts in the read-only state: primary holds the map and secondary stays null until
     * getMutableMap makes a copy.
     */
    constructor(attributes: AttributeMap) {
        kind = 4
        primary = attributes
    }

    /**
     * Kind 26 posts through a handler on the given looper whose callback receives this instance.
     */
    constructor(session: ControllerSession, looper: Looper) {
        kind = 26
        secondary = session
        primary = Handler(looper, MessageCallback(this, 1))
    }

    /**
     * Kind 6 keeps a scratch matrix that mapPointsFromRoot overwrites at each step, plus a
     * two-element array that receives the root view's window location.
     */
    constructor(matrix: FloatArray) {
        kind = 6
        primary = matrix
        secondary = IntArray(2)
    }

    /**
     * Remove all references.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Turns a pending mutable copy back into a read-only map and drops the copy. Primary and
     * secondary therefore trade places, and after this call only primary is set.
     */
    fun getMap(): AttributeMap {
        if (secondary as IdentityHashMap<Any?, Any?>? != null) {
            primary = AttributeMap(secondary as IdentityHashMap<Any?, Any?>)
            secondary = null
        }
        return primary as AttributeMap
    }

    /**
     * Kind 11 keeps the application context rather than the context passed in.
     */
    constructor(context: Context) {
        kind = 11
        primary = context.applicationContext
        secondary = ResourceCache(13)
    }

    /**
     * Entries with a null key must see the same values under their keys in [c] as in the current state.
     */
    fun applyState(c: KeyedValues) {
        // Iterates a copy of the map. Each null key holds a list of keys, and the current values
        // and c, both cut down to those keys, must match or a NullPointerException is thrown. For
        // example, with current {a=1, b=2}, list [a] and c {a=1, b=5}, both sides become {a=1}, so
        // c is accepted.
        for ((key, value) in HashMap(primary as HashMap<Any?, Any?>)) {
            if (key == null) {
                value as List<String>
                if (retainKeys(c, value) != retainKeys(secondary as KeyedValues, value)) {
                    throw NullPointerException()
                }
            } else {
                // Any non-null key fails the invariant and returns before c is adopted.
                Invariants.fail()
                return
            }
        }

        // Only reached when every entry passed the check.
        secondary = c
    }

    fun putWithUndo(key: String, value: String) {
        val mutations = secondary as ArrayDeque<ValueChange>
        val c = primary as HashMap<String, String?>
        // The old value is null when the key was absent, and that null is what gets recorded.
        val old = c[key]
        if (value == old) {
            // No change
            return
        }
        c[key] = value
        // Old values are only recorded while the undo stack is in use.
        if (!mutations.isEmpty()) {
            // For example, changing key k from x to y while the deque holds one entry pushes a
            // change of k back to x.
            mutations.push(
                ValueChange(key, old)
            )
        }
    }

    /**
     * Kind 2 copies, for each index of the flag bits, the record stored under that key. Every key
     * must have a record in events, otherwise the cast fails.
     */
    constructor(flags: EventFlags, events: SparseArray<*>) {
        kind = 2
        primary = flags
        val bits: SparseBooleanArray = flags.bits
        val sparseArray = SparseArray<EventRecord>(bits.size())
        for (i in 0 until bits.size()) {
            val key: Int = flags.keyAt(i)
            sparseArray.append(key, events.get(key) as EventRecord)
        }
        secondary = sparseArray
    }

    /**
     * Reads the flag at index j of the bits held in primary.
     */
    fun getBit(j: Int): Boolean {
        val flags = primary as EventFlags
        return flags.bits.get(j)
    }

    fun put2(key: AttributeKey, o: Any?) {
        // Asks for room for one more entry than the read-only map holds.
        val map = getMutableMap(1)
        map.put(key, o)
    }

    /**
     * Copy-on-write. The first call copies the read-only entries into an identity map sized for
     * the entries plus i, and clears primary. Later calls return the same map until getMap freezes
     * it again. Keys are compared by reference, not by equals. For example, with 3 entries and i =
     * 1, the size hint is 4.
     */
    fun getMutableMap(i: Int): IdentityHashMap<Any?, Any?> {
        if (secondary as IdentityHashMap<Any?, Any?>? == null) {
            val map = IdentityHashMap<Any?, Any?>((primary as AttributeMap).entries.size + i)
            secondary = map
            map.putAll((primary as AttributeMap).entries)
            primary = null
        }
        return secondary as IdentityHashMap<Any?, Any?>
    }

    override fun computeWindowMatrix(view: View, fArr: FloatArray) {
        // Starts from identity so the result only holds the chain from the root to view.
        MatrixOps.setIdentity(fArr)
        mapPointsFromRoot(view, fArr)
    }

    /**
     * Accumulates the scroll, position and own matrix of [view] and of its ancestors into [fArr].
     *
     * @param view The view whose transform is collected
     * @param fArr The matrix that receives the transform
     */
    fun mapPointsFromRoot(view: View, fArr: FloatArray) {
        // Recurses to the topmost View first, so ancestor transforms are multiplied into fArr
        // before their descendants'. Each view adds its negated scroll and then its offset. A
        // child uses left and top, while the root uses its location in the window. The view's own
        // matrix is applied last.
        val matrix = primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            mapPointsFromRoot(parent, fArr)
            // Scroll is negated because scrolled content moves opposite to the scroll offset.
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.setIdentity(matrix)
            MatrixOps.translate(matrix, scrollX, scrollY)
            MatrixMath.multiply(fArr, matrix)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.setIdentity(matrix)
            MatrixOps.translate(matrix, left, top)
            MatrixMath.multiply(fArr, matrix)
        } else {
            val rootLocation = secondary as IntArray
            // The root has no View parent, so its window position stands in for left and top.
            view.getLocationInWindow(rootLocation)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.setIdentity(matrix)
            MatrixOps.translate(matrix, scrollX, scrollY)
            MatrixMath.multiply(fArr, matrix)
            val left = rootLocation[0].toFloat()
            val top = rootLocation[1].toFloat()
            MatrixOps.setIdentity(matrix)
            MatrixOps.translate(matrix, left, top)
            MatrixMath.multiply(fArr, matrix)
        }
        val viewMatrix = view.matrix
        // The own matrix is copied only when it is not identity, which skips a multiply for
        // untransformed views.
        if (!viewMatrix.isIdentity) {
            MatrixConversions.copyInto(viewMatrix, matrix)
            MatrixMath.multiply(fArr, matrix)
        }
    }

    override fun prune(uy: ItemSet) {
        // Cleared first so counts cover only the current call.
        val c = secondary as KeyCounter
        c.clear()
        val set: LinkedItemSetBase = uy.backing as LinkedItemSet
        val elements = set.elements
        val links = set.links
        // Walks from the head until the end marker Int.MAX_VALUE. A key's first seven items in
        // linked order stay, and any later item with that key is removed. For example, nine items
        // with one key lose the eighth and ninth.
        var index = set.head
        // Walks the linked order; an item is dropped once seven items with its key were kept.
        while (index != Int.MAX_VALUE) {
            // The next index is read before the current element may be removed, so the walk
            // continues past a removal.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (primary as KeySelector).keyOf(element)
            val slot = c.indexOf(key)
            val count = if (slot >= 0) c.counts[slot] else 0
            if (count == 7) {
                uy.remove(element)
            } else {
                c.put(count + 1, key)
            }
            index = next
        }
    }

    override fun isSameItem(obj: Any?, obj2: Any?): Boolean {
        val selector = primary as KeySelector
        // Two items count as the same when the selector maps them to equal keys, so two null keys
        // match.
        return selector.keyOf(obj) == selector.keyOf(obj2)
    }

    override fun toString(): String {
        // Only kind 24 prints its delegate; every other kind uses the default text.
        return if (kind != 24) {
            super.toString()
        } else {
            val helper = DebugStrings.helperFor(this)
            helper.add(primary as AudioOutput, "delegate")
            helper.toString()
        }
    }

    override fun onCancel() {
        (primary as Animator).end()
        // The animator is ended before the log check, so the end happens whether or not logging is
        // on.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v(
                "FragmentManager",
                "Animator from operation " + (secondary as EffectOperation?) + " has been canceled."
            )
        }
    }

    override fun onError(e: Throwable) {
        // The predicate decides whether an error is swallowed. A true result turns the error into
        // completion, and a false result passes it on unchanged.
        val observer = primary as CompletionObserver
        val test: Boolean
        try {
            test = (secondary as ErrorPredicate).test(e)
        } catch (e1: Throwable) {
            // A fatal error is rethrown; any other failure of the predicate is sent on together
            // with the original error.
            FatalErrors.rethrowIfFatal(e1)
            observer.onError(CombinedException(e, e1))
            return
        }
        if (test) {
            observer.onComplete()
            return
        }
        observer.onError(e)
    }

    override fun onComplete() {
        (primary as CompletionObserver).onComplete()
    }

    override fun accept(obj: Any?) {
        // Each kind handles its own input type; obj must match the cast for that kind.
        when (kind) {
            7 -> {
                val text = obj as String
                val c = secondary as NameEditorModel
                // Blank text clears the name to null. The selected name state changes only when
                // the edited item is the selected one, and it gets an empty string in place of
                // null.
                val name: String? = if (text.isBlank()) null else text
                val item = primary as NamedItem
                item.name = name
                val selected = c.selectedItem
                if (selected?.id == item.id) {
                    c.selectedNameState.updateState(null, name ?: "")
                }
            }

            14 -> {
                obj as Unit
                val model = primary as TitleEditorModel
                // The title is written to the state first and read back from it for the draft. The
                // draft is then saved, selected in the editor and refreshed, and editing mode is
                // turned off last.
                val title = secondary as String?
                val titleState = model.titleState
                (titleState as SnapshotValue<Any?>).value = title
                val draft = model.draftItem
                draft.setTitle((titleState as SnapshotValue<Any?>).value as String?)
                (model.repository as DraftRepository).store.save(draft)
                val editor = model.editor
                editor.selection.item = draft
                editor.refresh()
                (model.editingState as SnapshotValue<Any?>).value = false
            }

            17 -> {
                val info = obj as MembershipInfo
                val members = info.members as Iterable<Member>?
                val set = members?.map { it.userId() }?.toSet() ?: emptySet()
                val rows = (primary as MemberPickerModel).rowsState
                val contacts = secondary as List<Contact>
                val arrayList = contacts.map { ContactRow(it, set.contains(it.userId)) }
                rows.updateState(null, arrayList)
            }

            18 -> {
                val entries = obj as List<ListEntry>
                val model = primary as PagedListModel
                val sorted = entries.sortedWith(KindedComparator(model, 17))
                model.items = sorted
                model.onItemsChanged()
                // Only ids greater than zero are kept for the cursor.
                val ids = sorted.map { NumberParsing.toLongOrZero(it.entryId) }
                val positiveIds = ArrayList<Any>()
                val iterator = ids.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    if (id > 0L) {
                        positiveIds.add(id)
                    }
                }
                val cursorId = positiveIds.lastOrNull() as Long?
                model.cursor = cursorId?.toString()
                // A result with fewer than 50 entries marks the end; for example, 49 entries gives
                // true and 50 gives false.
                model.endReachedState.updateState(
                    null,
                    if (sorted.size < 50) true else false
                )
                model.setLoading(false)
                model.onPageLoaded(secondary as String?)
            }

            19 -> {
                obj as Unit
                val model = primary as GroupListModel
                val groups = model.groups
                val groupId = secondary as String?
                groups.remove(groupId)
                val store = model.groupStore
                store.clearMessages(model.currentUserId(), groupId)
                store.deleteGroup(groupId)
                store.clearMembers(model.currentUserId(), groupId)
                model.notifications.cancel(groupId)
                val publisher = model.groupsPublisher
                // The remaining groups are published in sorted order.
                publisher.publish(GroupListModel.sortGroups(groups.values))
                val dependencies = AppDependencies.lazyGraph
                val tracker = Tracking.getInstance().tracker
                // The event is logged only when a tracker exists.
                if (tracker != null) {
                    tracker.logEvent(
                        "group_dismiss",
                        mapOf("group_id" to groupId),
                        null,
                        "group_dataset_dismiss_group"
                    )
                }
            }

            20 -> {
                val response = obj as ServerResponse
                val groupId = secondary as String?
                val model = primary as JoinGroupModel
                // Loading stops whether or not the join failed. A null or blank error message
                // counts as success.
                model.setLoading(false)
                val error = response.errorMessage
                if (error.isNullOrBlank()) {
                    model.joinedState.updateState(null, true)
                    model.showMessage("Joined group successfully")
                    model.openGroup(groupId)
                    model.refreshGroup(groupId)
                } else {
                    model.showMessage(error)
                }
            }

            21 -> {
                obj as ServerResponse
                val model = primary as InvitationListModel
                val state = model.invitationsState
                val value = state.value as Iterable<*>
                val groupId = secondary as String?
                val arrayList = ArrayList<Any?>()
                // Keeps every invitation except those for this group.
                for (invitation in value) {
                    if ((invitation as Invitation).groupId() != groupId) {
                        arrayList.add(invitation)
                    }
                }
                state.updateState(null, arrayList)
                // onAllHandled runs only when no invitations remain, and it runs before loading is
                // switched off.
                if ((state.value as List<*>).isEmpty()) {
                    model.onAllHandled()
                }
                model.setLoading(false)
            }

            23 -> {
                val error = obj as Throwable
                val model = secondary as SignInModel
                val messages = model.messages
                val context = primary as Context
                // Only an email-pending error that carries an email starts the link flow; every
                // other error shows the connection failure text.
                if (error is EmailPendingException) {
                    val email = error.email
                    if (email != null) {
                        model.setLoading(true)
                        model.errorState.updateState(null, false)
                        val builder = LinkSettingsBuilder(2)
                        builder.handleInApp = true
                        val settings = ActionCodeSettings(builder)
                        // The subscription is added to the model's disposables, so its result
                        // comes back on the UI scheduler.
                        model.disposables.add(
                            AsyncResult.instance.observeOn(UiScheduler.get()).subscribe(
                                SuccessHandler(12, email, settings, model, context),
                                FailureHandler(22, model, context)
                            )
                        )
                    } else {
                        val string = context.getString(R.string.error_failedToConnect)
                        messages.show(string)
                    }
                } else {
                    val string = context.getString(R.string.error_failedToConnect)
                    messages.show(string)
                }
            }

            27 -> {
                obj as Throwable
                val items = secondary as ArrayList<*>
                (primary as (Int, Int) -> Any?).invoke(items.size, 0)
            }

            else -> {
                val text = obj as String
                val editor = secondary as ProfileFieldEditor
                // Kinds without their own branch treat obj as a field value. Blank input is
                // ignored; otherwise the trimmed text is stored under the key in primary, then
                // applied and submitted as a one-entry map.
                val trimmed = text.trim()
                if (trimmed.isNotEmpty()) {
                    val key = primary as String?
                    val map = mapOf(key to trimmed)
                    editor.applyChanges(map)
                    editor.changeSink.submit(map)
                }
            }
        }
    }

    override fun setSessionId(i: Int) {
        (primary as AudioOutput).setSessionId(i)
    }

    override fun setPlaybackSettings(settings: PlaybackSettings) {
        (primary as AudioOutput).setPlaybackSettings(settings)
    }

    override fun setOffloadGap(i: Int) {
        (primary as AudioOutput).setOffloadGap(i)
    }

    override fun hasPendingData(): Boolean {
        return (primary as AudioOutput).hasPendingData()
    }

    override fun pause() {
        (primary as AudioOutput).pause()
    }

    override fun setOffloadMode(i: Int) {
        (primary as AudioOutput).setOffloadMode(i)
    }

    override fun setPlayerTag(tag: PlayerTag) {
        (primary as AudioOutput).setPlayerTag(tag)
    }

    override fun setClock(clock: ClockSource) {
        (primary as AudioOutput).setClock(clock)
    }

    override fun play() {
        (primary as AudioOutput).play()
    }

    override fun setAttributes(attributes: AudioAttrs) {
        (primary as AudioOutput).setAttributes(attributes)
    }

    override fun setEffectInfo(info: EffectInfo) {
        (primary as AudioOutput).setEffectInfo(info)
    }

    override fun setListener(v: OutputListener) {
        // Runs the prepare and reset hooks before the new listener is installed. The listener is
        // wrapped so its callbacks pass through this instance.
        val hooks = (secondary as OutputHooks).hookPair
        (hooks.prepareHook as PrepareHook).run()
        (hooks.resetHook as ResetHook).run()
        val listener = ForwardingListener(this, v)
        (primary as AudioOutput).setListener(listener)
    }

    override fun setOutputDevice(device: OutputDevice) {
        (primary as AudioOutput).setOutputDevice(device)
    }

    override fun flush() {
        (primary as AudioOutput).flush()
    }

    override fun onSubscribe(handle: SubscriptionHandle) {
        (primary as CompletionObserver).onSubscribe(handle)
    }

    fun flushCommandQueue() {
        val c: ControllerSession = secondary as ControllerSession
        val iInterface: IInterface? = c.sessionBinder
        // The flush is sent only when a binder exists and is alive. A RemoteException is logged,
        // not thrown.
        if (iInterface != null && iInterface.asBinder().isBinderAlive) {
            try {
                c.sessionBinder!!.flushCommandQueue(c.controllerStub)
            } catch (e: RemoteException) {
                SafeLog.warn("MCImplBase", "Error in sending flushCommandQueue", e)
            }
        }
    }

    /**
     * Reads the backend metadata of [TransportBackendDiscovery] from the manifest once and creates
     * the factory registered for [str].
     */
    fun getBackend(str: String?): CctBackendFactory? {
        // Builds the name-to-class map once and caches it in secondary. An empty map is cached
        // too, so metadata is read only once. Each metadata key starting with backend: maps every
        // comma-separated, trimmed name in its value to the text after that 8-character prefix.
        // For example, key backend:a.B with value "x, y" gives x→a.B and y→a.B.
        var map = secondary as Map<String?, String?>?
        if (map == null) {
            val context = primary as Context
            val packageManager = context.packageManager
            var bundle: Bundle? = null
            if (packageManager == null) {
                Log.w("BackendRegistry", "Context has no PackageManager.")
            } else {
                try {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                    }
                } catch (unused: PackageManager.NameNotFoundException) {
                    Log.w("BackendRegistry", "Application info not found.")
                }
            }
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                map = Collections.emptyMap()
            } else {
                val hashMap: MutableMap<String?, String?> = HashMap()
                for (string: String in bundle.keySet()) {
                    val obj = bundle[string]
                    if (obj is String && string.startsWith("backend:")) {
                        for (str2: String in obj.split(",")) {
                            val trim = str2.trim { it <= ' ' }
                            if (trim.isNotEmpty()) {
                                hashMap[trim] = string.substring(8)
                            }
                        }
                    }
                }
                map = hashMap
            }
            secondary = map
        }
        // An unknown name returns null without trying to load a class.
        val str2: String? = map!![str]
        if (str2 == null) {
            return null
        }
        return try {
            // The class must extend CctBackendFactory and have a no-argument constructor; any
            // failure to load or construct it is logged and gives null.
            Class.forName(str2).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e4: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $str2 is not found.", e4)
            null
        } catch (e5: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e5)
            null
        } catch (e6: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e6)
            null
        } catch (e7: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e7)
            null
        } catch (e8: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e8)
            null
        }
    }

    fun getAutofillId(j: Long): AutofillId? {
        // Content capture needs API 29 or higher; older devices always get null.
        if (Build.VERSION.SDK_INT < 29) {
            return null
        }
        val impl = primary as ContentCaptureSession?
        val wrapper = ViewAutofill.autofillIdOf(secondary as View?)!!
        return ContentCaptureCompat.newAutofillId(impl, wrapper.value as AutofillId?, j)
    }

    /**
     * Loads the query info generator once and caches it for all instances. It then builds a
     * request, either a default one or one mapped from the config in secondary, and reports
     * failures through the listener. If loading returns null, the cache stays null and the next
     * call tries again.
     */
    fun fetchQueryInfo(listener: QueryInfoListener) {
        val currentTimeMillis = System.currentTimeMillis()
        val context = primary as Context
        // The class lock makes concurrent callers share a single load.
        val generator: QueryInfoService? = synchronized(TaggedDelegate::class.java) {
            var current = queryInfoGenerator
            if (current == null) {
                val factory = AdClientRegistry.instance.clientFactory
                val creator = AdapterCreator()
                current = QueryInfoServiceLoader(factory, context, creator).load(context, false) as QueryInfoService?
                queryInfoGenerator = current
            }
            current
        }
        if (generator == null) {
            listener.onFailure("Internal Error, query info generator is null.")
            return
        }
        val handle = ContextHandle(context)
        val config = secondary as AdRequestConfig?
        val request: zzm
        if (config == null) {
            request = zzm(
                8,
                -1L,
                Bundle(),
                -1,
                ArrayList<String>(),
                false,
                -1,
                false,
                null,
                null,
                null,
                null,
                Bundle(),
                Bundle(),
                ArrayList<String>(),
                null,
                null,
                false,
                null,
                -1,
                null,
                ArrayList<String>(),
                60000,
                null,
                0,
                currentTimeMillis,
                0L,
                -1
            )
        } else {
            // Stamps the current time into the caller's config before mapping it.
            config.requestTimeMillis = currentTimeMillis
            request = AdRequestMapper.toRequestParcel(context, config)
        }
        // The request is sent with the banner format.
        val info = zzcfu(null, "BANNER", null, request)
        try {
            // Results arrive through a callback that wraps this instance and the listener; a
            // RemoteException is reported as a failure instead.
            generator.generateQueryInfo(handle, info, QueryInfoCallback(this, listener))
            return
        } catch (e: RemoteException) {
            listener.onFailure("Internal Error.")
            return
        }
    }

    companion object {
        @JvmField
        var queryInfoGenerator: QueryInfoService? = null

        @JvmField
        val DEFAULT_EVENT = ValueChange("", null)

        @JvmStatic
        fun retainKeys(v: KeyedValues, list: List<String>): KeyedValues {
            val map = v.values as Map<String, Any?>
            val hashMap = HashMap<String, Any?>(map)
            val hashSet = HashSet<String>(list)
            for (key in map.keys) {
                if (!hashSet.contains(key)) {
                    hashMap.remove(key)
                }
            }
            return KeyedValues(hashMap)
        }

    }

}
