/*
 * Routes many unrelated callbacks through one class: the kind code chosen at construction decides
 * which branch of accept runs and what type payload is cast to, so kind and payload must always be
 * paired correctly. Some constructors fix the kind themselves (a Bundle gives 7, a Notification 5,
 * a data source 25, a request scope 27), while the (value, kind) constructor relies on the caller
 * to pair them. The Bundle-backed getters read notification parameters, trying the short "gcm.n."
 * key first and then its "gcm.notification." form. Other kinds back a bounded entry list, a
 * listener list that posts samples, or a result completion.
 */
package unnamed

import android.app.Notification
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.valsania.englishradio.R
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException

class DispatchHolder3 : ValueConsumer, ValueMapper, SeiMessageConsumer, InstanceFactory, ResultCallback, ListenerHost,
    FailureCallback {
    /**
     * Picks the branch in accept and the type payload is cast to; it is set once in every
     * constructor and never changed.
     */
    @JvmField
    val kind: Int

    /**
     * The runtime type depends on kind. A mismatch throws ClassCastException at the cast in
     * whichever method runs.
     */
    @JvmField
    var payload: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 1, 14 and 26 build their own payload. Any other kind passed here leaves
        // payload null.
        when (kind) {
            1 -> {
                val store = RetainedValueStore()
                payload = store
                // A disposed store is left alone. Otherwise it enters composition once, and a
                // store already marked as in composition fails with the error below.
                if (!store.isDisposed) {
                    if (store.isInComposition) {
                        RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enterComposition()
                    // The flag is set after enterComposition, so a second install of the same
                    // store is caught by the check above.
                    store.isInComposition = true
                }
            }
            // Backs getEntries and setEntries.
            14 -> payload = ArrayList<Any?>()
            // Iteration in dispatchSample works on a snapshot of this list, so changes made to the
            // list during dispatch do not throw.
            26 -> payload = CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.payload = value
    }

    constructor(source: DataSourceHandle?, options: DataSourceOptions?) {
        this.kind = 25
        // Only the source is kept; options is not stored.
        this.payload = source
    }

    constructor(scope: RequestScope?, completion: ResultCompletion?) {
        this.kind = 27
        // Only the completion is kept. onResult and onFailure forward to it, and scope is not
        // stored.
        this.payload = completion
    }

    constructor(bundle: Bundle) {
        this.kind = 7
        // The bundle is copied, so later changes by the caller do not affect values read through
        // getValue.
        this.payload = Bundle(bundle)
    }

    constructor(notification: Notification) {
        this.kind = 5
        this.payload = notification
    }

    companion object {
        @JvmStatic
        fun isNotificationFlagSet(data: Bundle): Boolean {
            // Reads the raw bundle rather than getValue. It is true only when the short or long
            // key holds exactly "1", so "true" or a missing key gives false.
            return ("1" == data.getString("gcm.n.e"))
                    || ("1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Example: "gcm.n.title" becomes "title", because six is the length of "gcm.n.". Keys
            // in the long form come back unchanged.
            return if (key.startsWith("gcm.n.")) {
                key.substring(6)
            } else {
                key
            }
        }
    }

    fun getBoolean(key: String): Boolean {
        val `val`: String? = getValue(key)
        // True for "1" or for "true" in any letter case. A missing key gives false, because
        // parseBoolean(null) is false.
        val a = (("1" == `val`) || java.lang.Boolean.parseBoolean(`val`))
        return a
    }

    /**
     * Each branch casts o and payload to the types its kind expects. Any kind not listed,
     * including the constructor-built kinds, falls to the else branch and is treated as a paged
     * user-list response.
     */
    override fun accept(o: Any?) {
        when (kind) {
            2 -> {
                o as RefreshTrigger
                (payload as ErrorReporter2).reload(true)
            }
            3 -> {
                val i5 = o as Int?
                val event = payload as Event
                // The badge counter is updated only for a logged-in user, and then o must be
                // non-null or the !! throws.
                if (event.sessionManager.user.isLoggedIn()) {
                    val counter = event.badgeCounter
                    counter.update(i5!!)
                }
            }
            4 -> {
                val z3 = o as Boolean
                val appContext2 = payload as AppContext2
                val l14 = appContext2.enabledState
                l14.update(null, z3)
                // When the new state is false, the list reloads from page 1.
                if (!z3) {
                    appContext2.loadPage(1)
                }
            }
            6 -> {
                o as CopyableRequest?
                (payload as TextResolver).refresh()
            }
            8 -> {
                val th = o as Throwable
                val pagingController = payload as PagingController
                // Loading is cleared before the error is shown. A null localized message falls
                // back to the generic connection-failure string resource.
                pagingController.isLoading = false

                val localizedMessage = th.localizedMessage.let {
                    it ?: MapUtils.getString(R.string.error_failedToConnect)
                }

                pagingController.showError(localizedMessage)
            }
            11 -> {
                val radioEntry = o as CatalogEntry
                val store = (payload as RadioRepository).store
                (store.entryCache as EntryCache).put(radioEntry.getKey(), radioEntry)

                (store.updates as SignalEvent).emit(radioEntry)
            }
            15 -> {
                o as Unit
                (payload as UserSessionManager).refresh()
            }
            16 -> {
                val now = o as Boolean
                val profileViewModel = payload as ProfileViewModel
                val data1 = profileViewModel.connectedState
                // connectedState is written first, and actionEnabledState is then recomputed from
                // isActionEnabled.
                data1.update(null, now)
                val try1 = profileViewModel.actionEnabledState
                val now2 = profileViewModel.isActionEnabled()
                try1.update(null, now2)
            }
            17 -> {
                val vy2 = o as UserListResponse2

                val appDataManager = payload as SnsDataSource

                val itemStore = appDataManager.localStore
                val sessionManager = appDataManager.sessionManager

                // A logged-out user skips all of the work below except the reset of isSyncing.
                if (sessionManager.user.isLoggedIn()) {
                    val byDescending = vy2.items
                    val comparator = Comparator2(10)
                    @Suppress("UNCHECKED_CAST")
                    byDescending.sortWith(IndexedComparator(comparator, 2) as Comparator<Any?>)

                    val userId = sessionManager.user.userId

                    // The LinkedHashSet drops duplicate ids and keeps first-seen order for the
                    // batch fetch.
                    val handles = LinkedHashSet<String>()
                    for (item in vy2.items) {
                        val e0 = item as UserEntry
                        val itemInfo3 = e0.profile

                        val what1 = e0.id

                        // An entry that carries a profile is never queued for fetch. Its profile
                        // is saved only when the name is non-blank.
                        if (itemInfo3 != null) {
                            val what = itemInfo3.getName()
                            if (what != null && !what.isBlank()) {
                                (itemStore as ChatLocalStore).repository.save(itemInfo3)
                            }
                            continue
                        }
                        val what2 = e0.updateTime
                        if (what2 != null && !what2.isBlank()) {
                            // Without a profile, an id is skipped only if the cached update time
                            // is at least as new as the reported one. Example: reported "100"
                            // against cached "120" gives 100 <= 120, so it is skipped, while
                            // reported "130" is queued. If either value is not numeric, only an
                            // exact string match skips it.
                            val serverUpdateStr = (itemStore as ChatLocalStore).getCached(what1).getUpdateTime()

                            if (!what2.isBlank() && (serverUpdateStr != null && !serverUpdateStr.isBlank())) {
                                val tryLong = serverUpdateStr.toLongOrNull()
                                val reportedLong = what2.toLongOrNull()

                                val inc = if (tryLong != null && reportedLong != null) {
                                    reportedLong <= tryLong
                                } else serverUpdateStr == what2
                                if (inc) {
                                    continue
                                }
                            }
                            // A blank cached update time also leads here, so the id is queued.
                            handles.add(what1)
                            continue
                        }
                        // An entry with no reported update time is always queued.
                        handles.add(what1)
                    }

                    vy2.items.size

                    handles.size

                    if (handles.isNotEmpty()) {
                        val disposables = appDataManager.disposables
                        val list1 = handles.toList()
                        val chatStore = itemStore as ChatLocalStore
                        // Results and errors of the fetch are ignored here. The subscription is
                        // kept in disposables.
                        disposables.add(chatStore.repository.fetchAll(list1).subscribe(ResultHandlers.IGNORE, ErrorHandlers.IGNORE))
                    }

                    val profile = sessionManager.cache.current as AppUser?
                    if (profile != null) {
                        // The profile gets a copy of the items, so later changes to vy2.items do
                        // not reach it.
                        profile.setItems(ArrayList(vy2.items))
                        profile.setItemCount(vy2.items.size)
                        profile.setCursor(vy2.cursor)
                    }

                    val listCache = appDataManager.listCache
                    // The list is saved under the user id with its cursor. Listeners are then
                    // notified and the sync time is stamped.
                    listCache.dao.saveList(userId, vy2.cursor, vy2.items)
                    sessionManager.notifyChanged()
                    appDataManager.lastSyncStore.save(Date())
                }

                // This is reset on every path, logged in or not.
                appDataManager.isSyncing = false
            }
            18 -> {
                o as Throwable
                val loadingState = (payload as LoadingViewModel).loadingState
                // An error only switches loading off; the throwable itself is not used.
                loadingState.update(null, false)
            }
            19 -> {
                val vy9 = o as AppVersion
                val upgradeManager = payload as VersionChecker
                val j = upgradeManager.updateAvailableState
                val remoteVersion = vy9.getVersion()
                val currentVersion = upgradeManager.appInfo.versionName
                // The versions are compared part by part, splitting on the dots. Example: remote
                // "1.2.3" and current "1.2.2" differ first at 3 > 2, so the update flag is true.
                val remoteParts = remoteVersion.split(".").map { NumberUtils.parseInt(it) }
                val currentParts = currentVersion.split(".").map { NumberUtils.parseInt(it) }
                val d4 = (0 until maxOf(remoteParts.size, currentParts.size))
                    .map { remoteParts.getOrElse(it) { 0 }.compareTo(currentParts.getOrElse(it) { 0 }) }
                    .firstOrNull { it != 0 }?.let { it > 0 } == true

                j.update(null, d4)

                // finishCheck runs only after the flag has been published.
                upgradeManager.finishCheck()
            }
            21 -> {
                o as RefreshTrigger
                (payload as RefreshTarget).reload(true)
            }
            22 -> {
                o as Unit?
                val local = payload as ChatLocalStore

                val itemsToCheck = ArrayList<String>()
                // The store is locked while pendingIds is drained, so the pending and in-flight
                // sets change together.
                synchronized(local) {
                    // This return leaves accept entirely, and no fetch is made.
                    if (local.pendingIds.isEmpty()) return

                    val iter = local.pendingIds.iterator()
                    // At most 50 ids are taken per call. The rest stay pending for a later call.
                    while (iter.hasNext() && itemsToCheck.size < 50) {
                        val userId1 = iter.next() as String

                        // An id is removed even when it is skipped below, so ids that are stored
                        // or in flight are dropped from pending.
                        iter.remove()
                        // Queue only ids that are neither in flight nor already stored
                        if (!local.inFlightIds.contains(userId1) && local.repository.find(userId1) == null) {
                            local.inFlightIds.add(userId1)
                            itemsToCheck.add(userId1)
                        }
                    }
                }

                // The fetch runs outside the lock, and both handlers receive the same id list.
                if (itemsToCheck.isNotEmpty()) {
                    val u = IndexedConsumer(15, local, itemsToCheck)
                    val after1 = IndexedErrorConsumer(15, local, itemsToCheck, false)
                    local.disposables.add(local.repository.fetchAll(itemsToCheck).subscribe(u, after1))
                }
            }
            else -> {
                val response = o as UserListResponse
                val messagesViewModel = payload as MessagesViewModel2
                // Page 1 replaces the current response. Later pages append to it, and their items
                // are dropped if nothing is current yet.
                if (response.page == 1) {
                    messagesViewModel.current = response
                } else {
                    val previous = messagesViewModel.current
                    if (previous != null) {
                        previous.items.addAll(response.items)
                    }
                }
                val userList = messagesViewModel.current
                if (userList != null) {
                    // A new list is published, so the stored response's own items list is not
                    // handed to observers.
                    val list = ArrayList<Any?>()
                    list.addAll(userList.items)
                    val data = messagesViewModel.listState
                    data.update(null, list)
                }
                // Page and total come from the response even when its items were dropped.
                messagesViewModel.page = response.page
                messagesViewModel.total = response.total
                messagesViewModel.isLoading = false
            }
        }
    }

    override fun apply(o: Any?): Any? {
        // The JSON is parsed into a ResponseModel at the time apply is called. Only the model and
        // the payload request context go into the returned source.
        val s = o as String?
        val json = JsonUtils.parseObject(s, s)
        val model = ResponseModel(0)
        model.parse(json)
        val context = payload as RequestContext?
        val supplier = IndexedSupplier(22, model, context)
        return CallableSource(supplier, 2)
    }

    fun getInteger(
        key: String
    ): Int? {
        val `val`: String? = getValue(key)
        // A missing or empty value gives null. A non-integer such as "1.5" logs a warning with the
        // short key and also gives null.
        if (!TextUtils.isEmpty(`val`)) {
            try {
                return `val`!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    ("Couldn't parse value of " + stripNotificationPrefix(key) + "(" + `val` + ") into an int")
                )
                return null
            }
        }
        return null
    }

    override fun consume(id: Long, delta: DataBuffer) {
        @Suppress("UNCHECKED_CAST")
        CaptionUtil.consume(id, delta, (payload as SeiReaderState).outputs as Array<TrackSink>?)
    }

    override fun create(container: InstanceContainer): Any? {
        // payload must be a function taking the container. kind is not checked here.
        @Suppress("UNCHECKED_CAST")
        return (payload as (InstanceContainer) -> Any?).invoke(container)
    }

    fun getJSONArray(
        key: String
    ): JSONArray? {
        val `val`: String? = getValue(key)
        // Same pattern as getInteger: a missing value gives null, and malformed JSON logs a
        // warning and gives null.
        if (!TextUtils.isEmpty(`val`)) {
            try {
                return JSONArray(`val`)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    ("Malformed JSON for key " + stripNotificationPrefix(key) + ": " + `val` + ", falling back to default")
                )
                return null
            }
        }
        return null
    }

    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        // Resolution order: a non-empty plain value wins. Otherwise key + "_loc_key" names a
        // string resource in packageName, formatted with key + "_loc_args" when present. Example:
        // a body key with loc key "greeting" and args ["5"] gives getString(id, "5").
        val value = getValue(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getValue(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no resource matches.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                StringBuilder(stripNotificationPrefix(key + "_loc_key")).append(" resource not found: ").append(key)
                    .append(" Default value will be used.").toString()
            )
            return null
        }
        val array = getJSONArray(key + "_loc_args")
        val args: Array<String?>?
        if (array == null) {
            args = null
        } else {
            val length = array.length()
            args = arrayOfNulls(length)
            for (i in 0 until length) {
                args[i] = array.optString(i)
            }
        }
        // Without args the resource is read unformatted, so its placeholders stay as written.
        if (args == null) {
            return resources.getString(identifier)
        }
        try {
            return resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                e
            )
            return null
        }
    }

    @Synchronized
    fun getEntries(): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        return Collections.unmodifiableList(ArrayList(payload as ArrayList<Any?>))
    }

    fun getValue(
        key: String
    ): String? {
        // payload must be a Bundle, as set by the Bundle constructor.
        val bundle = payload as Bundle
        var lookupKey = key
        // Fall back to the long "gcm.notification." form of a "gcm.n." key
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val altKey = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            // When neither form exists the short key is kept, and getString then returns null.
            if (bundle.containsKey(altKey)) {
                lookupKey = altKey
            }
        }
        return bundle.getString(lookupKey)
    }

    fun getAnalyticsParams(): Bundle {
        val source = payload as Bundle
        // The copy is edited while the source's key set is iterated, so removals do not disturb
        // the loop. Only keys under the fixed analytics prefix and "from" survive.
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    @Synchronized
    fun setEntries(list: List<Any?>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val entries = payload as ArrayList<Any?>
        // Existing entries are always cleared, even when the new list is empty. In that case
        // addAll returns false.
        entries.clear()
        // Beyond 128, only the first 128 are kept. Example: 200 entries store indices 0 to 127.
        if (list.size > 128) {
            Log.w(
                "FirebaseCrashlytics",
                "Ignored 0 entries when adding rollout assignments. Maximum allowable: 128",
                null
            )
            val limited = list.subList(0, 128)
            return entries.addAll(limited)
        }
        return entries.addAll(list)
    }

    fun dispatchSample(total: Long, width: Long, rotation: Int) {
        @Suppress("UNCHECKED_CAST")
        for (handle in payload as CopyOnWriteArrayList<ListenerHandle>) {
            // Released handles are skipped. Every other one gets its own task, posted to its
            // handler, so the work runs on that handler's thread rather than the caller's.
            if (!handle.released) {
                handle.handler.post(
                    SampleTask(
                        handle,
                        rotation,
                        total,
                        width
                    )
                )
            }
        }
    }

    override fun onResult(result: ResultPayload?) {
        (payload as ResultCompletion).setResult(result as ResponseResult?)
    }

    override fun onFailure(message: String?) {
        (payload as ResultCompletion).setError(ErrorMapper.toException(message))
    }
}
