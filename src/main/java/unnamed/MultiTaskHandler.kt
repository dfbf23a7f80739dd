/*
 * Bundles many unrelated behaviors into one handler. Its kind, fixed at construction, decides what
 * target holds and how each callback treats it. The Int constructor builds a target for a few
 * kinds. The other constructors store a supplied object or wire up a writer, a connection manager
 * or an editor provider. Callers then call the method that matches the kind: accept for stream
 * results and errors, or the billing, connection, insets and media-controller callbacks, the
 * node-set and versioned-state helpers, or field writing. Every method casts target to the type it
 * expects, so calling one on a handler of another kind throws ClassCastException. The companion
 * holds two lazily created shared handlers.
 */
package unnamed

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.android.gms.common.ConnectionResult
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import com.valsania.sharelibrary.sharemgr.EncryptMgr

import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger


class MultiTaskHandler : fv5,
    Callback3<Any?>,
    InsetsListener,
    PlaybackListener {

    /**
     * Chosen once in a constructor and never changed. accept and toString branch on it, and it
     * must agree with the type stored in target.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object each method casts to, and its type depends on kind. It stays null after the
     * (id, Boolean) constructor until the caller assigns it, as getDatabaseInstance does.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only kinds 2, 6, 19 and 21 get their own target. Any other id, including 0 from getInstance,
     * falls to the default branch and shares the EncryptMgr singleton.
     */
    constructor(id: Int) {
        this.kind = id
        when (id) {
            2 -> {
                val defaults = SchemaDefaults.version
                val entries = arrayOf<SchemaEntry>(SchemaEntries.standard, indexedEntry)
                val table = EntryTable(entries, 19)
                val charset = TextEncoding.charset
                this.target = table
            }
            6 -> {
                this.target = AtomicInteger(0)
            }
            19 -> {
                this.target = ScreenContent.create(UnsetState.INSTANCE)
            }
            21 -> {
                val source = SwitchRow.comparator
                this.target = dr7(source)
            }
            else -> {
                // Double-checked creation. The unsynchronized check skips the lock once the
                // instance exists, and the second check inside the lock stops two threads from
                // both creating one.
                if (EncryptMgr.instance == null) {
                    synchronized(EncryptMgr::class.java) {
                        if (EncryptMgr.instance == null) {
                            val encryptMgr = EncryptMgr()
                            encryptMgr.key = ""
                            EncryptMgr.instance = encryptMgr
                        }
                    }
                }
                this.target = EncryptMgr.instance
            }
        }
    }

    /**
     * Stores the given object unchanged. The caller must pair id with an object of the type that
     * kind's methods cast to.
     */
    constructor(y: Any?, id: Int) {
        this.kind = id
        this.target = y
    }

    constructor(connectionManager: ConnectionManager) {
        this.kind = 7
        // Throws NullPointerException before anything is stored, so the handler never holds a null
        // manager.
        Objects.requireNonNull(connectionManager)
        this.target = connectionManager
    }

    /**
     * Leaves target null and skips the kind switch, so no EncryptMgr or other default target is
     * created.
     */
    constructor(id: Int, unused: Boolean) {
        this.kind = id
    }

    constructor(writer: AbstractCodedWriter) {
        this.kind = 16
        val empty = ByteArrays.empty
        this.target = writer
        // Two-way link: the writer keeps this handler as its wrapper, and writeMessageField writes
        // through the writer held in target.
        writer.wrapper = this
    }

    constructor(editText: EditText) {
        this.kind = 24
        this.target = ApiProvider(editText, 15)
    }

    /**
     * A ConnectionResult whose b is zero counts as success, and the manager's current result is
     * set again with null as the first argument. Any other b goes to the manager's listener, or is
     * dropped if there is none.
     */
    override fun a(connectionResult: ConnectionResult) {
        val isSuccess = connectionResult.b == 0
        val connectionManager = this.target as ConnectionManager
        if (isSuccess) {
            val currentResult = connectionManager.currentResult()
            connectionManager.setResult(null, currentResult)
            return
        }
        val listener = connectionManager.listener
        if (listener != null) {
            listener.onFailed(connectionResult)
        }
    }

    override fun accept(y: Any?) {
        // Each kind expects its own element type and target type. A kind not listed falls to the
        // last branch, which assumes a Throwable and a RequestViewModel.
        when (this.kind) {
            5 -> {
                val throwable = y as Throwable
                val loadingViewModel = this.target as ListViewModel
                // For this kind an error only ends the loading state, and nothing is shown.
                loadingViewModel.isLoading = false
                return
            }
            9 -> {
                val content = y as String?
                val cache = (this.target as CommentRepository).cache
                cache.put(content)
                return
            }
            10 -> {
                val throwable = y as Throwable
                val holder = this.target as PlayerStateHolder
                holder.setLoading(false)
                // A throwable without a localized message falls back to the generic
                // connection-failure string, so showError never gets null.
                var message = throwable.localizedMessage
                if (message == null) {
                    message = holder.context.getString(R.string.error_failedToConnect)
                }
                holder.showError(message)
                return
            }
            11 -> {
                val value = y as BlogCreatedEvent
                val viewModel = this.target as BlogBaseViewModel
                // If the view model rejects the event, the list is left alone.
                val success = viewModel.onAction(value)
                if (!success) {
                    return
                }
                val blogId = value.uuid
                val blogItems = viewModel.repository.load(blogId, viewModel.isPremium())
                if (blogItems != null) {
                    var listState = viewModel.listState
                    // The list state is created lazily, on the first created blog.
                    if (listState == null) {
                        listState = ListState()
                        viewModel.listState = listState
                    }
                    val items = listState.items
                    // Index 0 puts the new blog at the top. A fresh ArrayList copy is published,
                    // so observers receive a new list rather than the mutated one.
                    items.add(0, blogItems)
                    listState.refresh()
                    viewModel.blogItems.update(null, ArrayList(items))
                    viewModel.reload()
                }
                return
            }
            13 -> {
                val signal = y as UpdateSignal
                val handler = this.target as RetryHandler
                // The signal's contents are not read; any signal sets the flag.
                handler.setFlag(true)
                return
            }
            14 -> {
                val throwable = y as Throwable
                val holder = this.target as SettingsController
                var message = throwable.localizedMessage
                if (message == null) {
                    val app = EnglishRadioApp.instance
                    // Same fallback as kind 10, but the string comes from ResourceStrings instead
                    // of a view model context.
                    message = ResourceStrings.getString(R.string.error_failedToConnect)
                }
                holder.showError(message)
                return
            }
            15 -> {
                val value = y as PermissionUpdate
                val viewModel = this.target as ChatViewModel
                // An unknown session id ends the handler without a refresh.
                val xx = viewModel.findSession(value.sessionId)
                if (xx == null) {
                    return
                }
                val uuid = xx.id
                // The old value is kept before it is overwritten, so a change can be detected
                // below.
                val previousPermission = xx.allowed
                xx.allowed = value.allowed
                val uuid2 = viewModel.selected?.id
                // A notice is added only when this is the selected session, a live session exists,
                // and the permission was known before and now differs. Previous false and new true
                // gives the yes text, previous true and new false gives the no text, and a
                // previous null adds nothing.
                if (uuid == uuid2 && viewModel.hasLiveSession() && previousPermission != null) {
                    val permission = value.allowed
                    if (permission != null && previousPermission != permission) {
                        val granted = value.allowed == true
                        val name = viewModel.resolveName(uuid)
                        val xx2 = viewModel.findSession(uuid)
                        if (xx2 != null) {
                            val uuid4 = xx2.id
                            val uuid5 = viewModel.selected?.id
                            if (uuid4 == uuid5) {
                                @Suppress("UNCHECKED_CAST")
                                xx2.messages.removeAll(ListPredicate(15) as (Any?) -> Boolean)
                                val resId = if (granted) {
                                    R.string.text_update_image_permission_yes
                                } else {
                                    R.string.text_update_image_permission_no
                                }
                                val app = EnglishRadioApp.instance
                                val text = AppContext.get().getString(resId, name)
                                viewModel.addPendingMessage(uuid, text)
                            }
                        }
                    }
                }
                // Runs whenever the session exists, whether or not a notice was added.
                viewModel.refresh()
                return
            }
            17 -> {
                val value = y as ChangeEvent
                val viewModel = this.target as FilterableListViewModel
                // The user profile may be null; the item reload below still runs.
                val appUser = viewModel.session.store.user as UserProfile?
                if (appUser != null) {
                    appUser.setArea(ArrayList(value.areas))
                    appUser.setBirthYear(value.birthYear)
                    appUser.setBirthMonth(value.birthMonth)
                }
                val nextArea = value.areas
                val addedAreas = value.addedAreas
                viewModel.items = nextArea
                viewModel.loadItems()
                value.areas.size
                addedAreas.size
                // Only newly added areas start the extra request chain.
                if (!addedAreas.isEmpty()) {
                    val pagedList = viewModel.existingAreas + addedAreas
                    addedAreas.size
                    pagedList.size
                    val compositeDisposable = viewModel.disposables
                    val publisher = JsList(pagedList, 2)
                    val predicate = WeakListener(viewModel, 14)
                    // Rejects a non-positive capacity hint; the value 2 passes.
                    Checks.verifyPositive(2, "capacityHint")
                    val source = DelayedAction(3, publisher, predicate)
                    val mapper = ItemMapper(0)
                    val apiObservable: ApiObservable = DelayedAction(1, source, mapper)
                    val consumer = m53(28)
                    val noop = DefaultHandlers.noop
                    val observer = ResultObserver(0, noop, consumer)
                    apiObservable.subscribe(observer)
                    compositeDisposable.a(observer)
                }
                return
            }
            22 -> {
                val filePath = y as String
                val vm = this.target as ProfileViewModel
                val appUser = vm.session.store.user as UserProfile?
                if (appUser != null) {
                    // A successful upload yields the new image path. It clears the pending flag,
                    // marks the user as having a photo and becomes the image URL, and the
                    // observable imageUrl is updated even when there is no user.
                    appUser.setPhotoPending(false)
                }
                if (appUser != null) {
                    appUser.setHasPhoto(true)
                }
                if (appUser != null) {
                    appUser.setImageUrl(filePath)
                }
                (vm.imageUrl as StateValue<Any?>).value = filePath
                vm.setBusy(false)
                return
            }
            23 -> {
                val throwable = y as Throwable
                val vm = this.target as AccountViewModel
                // Busy is cleared before the error is shown, with the same connection-failure
                // fallback as kind 10.
                vm.setBusy(false)
                var message = throwable.localizedMessage
                if (message == null) {
                    message = vm.context.getString(R.string.error_failedToConnect)
                }
                vm.showError(message)
                return
            }
            25 -> {
                val newPath = y as String?
                val holder = this.target as LocationSettingsHolder
                // The path is not used; any value triggers a reload.
                holder.reload()
                return
            }
            26 -> {
                val throwable = y as Throwable
                val vm = this.target as MemberListViewModel
                vm.showProgress(false)
                // Unlike the other error kinds, the text comes from ErrorMessages.describe, which
                // receives the whole throwable.
                val message = ErrorMessages.describe(vm.context, throwable)
                vm.showError(message)
                return
            }
            27 -> {
                val snapshot = y as RequestSnapshot
                val success = snapshot.success
                // A failed snapshot changes nothing and starts no reload.
                if (!success) {
                    return
                }
                val holder = this.target as AppContextHolder
                val session = holder.session as UserSession
                val provider = session.store
                val appUser = provider.user as UserProfile?
                if (appUser != null) {
                    val normalizedEntries = snapshot.update
                    val userSign = snapshot.userSign
                    val albumDelta = snapshot.albumDelta
                    // A full update sets each field only when it is present, so a null album count
                    // or sign keeps the old value. A vipFlag of 1 sets VIP, and any other number
                    // clears it.
                    if (normalizedEntries != null) {
                        val photoCount = normalizedEntries.albumCount
                        if (photoCount != null) {
                            appUser.setAlbumImageCount(photoCount.toInt())
                        }
                        val userSignature = normalizedEntries.userSign
                        if (userSignature != null) {
                            appUser.setUserSign(userSignature)
                        }
                        val vipFlag = normalizedEntries.vipFlag
                        if (vipFlag != null) {
                            val vip = vipFlag.toInt() == 1
                            val media = provider.member as MemberProfile?
                            if (media != null) {
                                media.setIsVip(vip)
                            }
                        }
                    } else {
                        // Without a full update, deltas apply: a count of 4 with albumDelta 2
                        // becomes 6, and zero or negative deltas are ignored. A non-blank sign
                        // both replaces the sign and marks the member as VIP.
                        if (albumDelta > 0) {
                            appUser.setAlbumImageCount(appUser.getAlbumImageCount() + albumDelta)
                        }
                        if (userSign != null && !userSign.isBlank()) {
                            appUser.setUserSign(userSign)
                            val media2 = provider.member as MemberProfile?
                            if (media2 != null) {
                                media2.setIsVip(true)
                            }
                        }
                    }
                    session.f()
                    val disposable = holder.disposables as CompositeDisposable
                    // The profile is then reloaded on the background scheduler. The subscription
                    // joins the holder's disposables, with WeakListener(holder, 24) for results
                    // and the default error consumer.
                    val request = (holder.api as ProfileApi).loadProfile().runOn(WorkSchedulers.background)
                    val consumer = WeakListener(holder, 24)
                    val consumer2 = Consumers.defaultError
                    disposable.a(request.subscribe(consumer, consumer2))
                }
                return
            }
            28 -> {
                val throwable = y as Throwable
                val vm = this.target as RadioPlayerViewModel
                // Server error code 5 maps to the join-required message. Other errors use their
                // own message, falling back to the unknown-error string.
                if (throwable is ErrorServer && throwable.code == 5) {
                    val app = EnglishRadioApp.instance
                    val message = AppContext.get().getString(R.string.group_join_required)
                    vm.showError(message)
                } else {
                    var message = throwable.message
                    if (message == null) {
                        val app = EnglishRadioApp.instance
                        message = ResourceStrings.getString(R.string.chat_unknown_error)
                    }
                    vm.showError(message)
                }
                return
            }
            else -> {
                val throwable = y as Throwable
                val holder = this.target as RequestViewModel
                val message = throwable.message
                // Uses the raw message rather than the localized one, with a fixed English
                // fallback, and hides progress after showing the error.
                holder.showError(message ?: "Failed to accept request")
                holder.showProgress(false)
                return
            }
        }
    }

    /**
     * Refuses unattached nodes through StateErrors.raise before the set in target is touched.
     */
    fun addNode(key: Key) {
        if (!key.isAttached()) {
            StateErrors.raise("DepthSortedSet.add called on an unattached node")
        }
        (this.target as dr7).add(key)
    }

    fun getState(): Versioned? {
        // Returns the current value of the observable state, which may be null, without waiting.
        val state = (this.target as ObservableState2).value as Versioned?
        return state
    }

    fun createOrGetState(): StateHolder {
        val tracker = LoadTracker.get()
        // A load state of 1 returns a fixed true value and registers no callback.
        val isLoaded = tracker.getLoadState() == 1
        if (isLoaded) {
            val selected = BooleanValue(true)
            return selected
        }
        // Otherwise the returned state starts false, and a LoadStateCallback holding that state
        // and this handler is registered with the tracker.
        val state = androidx.compose.runtime.mutableStateOf(java.lang.Boolean.FALSE)
        val callback = LoadStateCallback(state, this)
        tracker.registerCallback(callback)
        return state
    }

    override fun onEvent(result: BillingEvent) {
        val holder = this.target as BillingHolder
        // Connecting is cleared on every result. Code 0 counts as connected; any other code marks
        // billing as not ready and stores a message naming the code through
        // BillingHolder.describe.
        holder.isConnecting = false
        if (result.code == 0) {
            holder.onConnected()
        } else {
            holder.isReady.update(null, false)
            holder.errorMessage.update(null, "Billing setup failed (" + BillingHolder.describe(result.code) + ").")
        }
    }

    /**
     * Allows the system uid, this app's own uid, callers holding either the status-bar or the
     * media-content-control permission, and any package with an enabled notification listener; all
     * others are refused.
     */
    fun isAllowedMediaController(info: ControllerInfo): Boolean {
        val provider = this.target as ApiProvider
        val identity = info.identity
        var uid = identity.uid
        val packageName = identity.packageName
        try {
            // An unknown package name throws NameNotFoundException, which is logged and answered
            // with false.
            val applicationInfo = (provider.context as Context).packageManager.getApplicationInfo(packageName, 0)
            if (applicationInfo == null) {
                return false
            }
            // Below API 28, the uid recorded for the package must match the one reported in the
            // identity.
            if (Build.VERSION.SDK_INT < 28 && applicationInfo.uid != uid) {
                return false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtil.warn("MediaSessionManager", "Package " + packageName + " doesn't exist")
            return false
        }
        // 1000 is Android's system uid. The permission checks run only after both uid tests fail,
        // and the settings lookup runs only when both permissions are missing.
        if (uid != 1000 && uid != android.os.Process.myUid()
            && !provider.hasPermission(identity, "android.permission.STATUS_BAR_SERVICE")
            && !provider.hasPermission(identity, "android.permission.MEDIA_CONTENT_CONTROL")) {
            val listeners = Settings.Secure.getString(provider.resolver as ContentResolver, "enabled_notification_listeners")
            if (listeners != null) {
                // The setting is a colon-separated list of flattened component names. For example,
                // with entries for packages a and b, a caller from package b is allowed; a null
                // setting or no matching entry means refusal.
                val entries = listeners.split(":")
                var index = 0
                while (index < entries.size) {
                    // Entries that cannot be parsed give null and are skipped.
                    val unflattenFromString = ComponentName.unflattenFromString(entries[index])
                    if (unflattenFromString != null && unflattenFromString.packageName == packageName) {
                        return true
                    }
                    index++
                }
                return false
            }
            return false
        }
        return true
    }

    /**
     * Serializes crash handling on the owner, so two crashing threads do not submit reports at the
     * same time.
     */
    fun handleUncaughtException(settingsSource: SettingsSource, thread: Thread, throwable: Throwable) {
        val dataHolderOwner = this.target as DataHolderOwner
        synchronized(dataHolderOwner) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            CrashUtils.verifyThread()
            val currentTimeMillis = System.currentTimeMillis()
            // The report carries the crash time taken here and runs on the common worker queue.
            val task = (dataHolderOwner.workers.common as WorkerQueue).submitTask(
                UncaughtReport(dataHolderOwner, currentTimeMillis, throwable, thread, settingsSource)
            )
            try {
                // Blocks the crashing thread until the report task finishes. A timeout or any
                // other exception is only logged and not rethrown.
                TaskAwait.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Reshapes window insets for the editor's context view. When that view is shown and has margin
     * params, its left and right margins take the part of the system insets the content root does
     * not fit, and the view receives the rest. If the top inset was consumed, a copy with a top of
     * zero is built. The result then passes through the view's own onApplyWindowInsets.
     */
    override fun j(view: View, windowInsets: q99): q99 {
        var insets = windowInsets
        // Kept so that a change in the top inset can be detected after extraTop may be set to zero
        // below.
        val systemTop = windowInsets.d()
        val product = this.target as BaseEditor
        var extraTop = windowInsets.d()
        val contextView = product.contextView
        if (contextView != null && contextView.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginParams = product.contextView.layoutParams as ViewGroup.MarginLayoutParams
            val shown = product.contextView.isShown
            var changed = false
            if (shown) {
                if (product.insetsRect == null) {
                    // Both rects are allocated once and reused on later calls.
                    product.insetsRect = Rect()
                    product.fitRect = Rect()
                }
                val baseRect = product.insetsRect
                val fitRect = product.fitRect
                // baseRect holds the incoming insets in Rect order: left, top, right, bottom.
                baseRect.set(windowInsets.b(), windowInsets.d(), windowInsets.c(), windowInsets.a())
                val systemInsets = windowInsets.a.i(2)
                val contentRoot = product.contentRoot
                changed = true
                // API 29 and later compute the fitted rect directly. Older releases use
                // reflection, and fitRect keeps its previous values if the method is missing or
                // its call fails.
                if (Build.VERSION.SDK_INT >= 29) {
                    val lookedUp = SystemWindowFitter.methodLookedUp
                    FitSystemWindowsApi29.compute(contentRoot, baseRect, fitRect)
                } else {
                    // computeFitSystemWindows is hidden before API 29, so it is looked up once by reflection
                    if (!SystemWindowFitter.methodLookedUp) {
                        // Set before the lookup, so a failed lookup is not retried on later calls.
                        SystemWindowFitter.methodLookedUp = true
                        try {
                            SystemWindowFitter.fitMethod = View::class.java
                                .getDeclaredMethod("computeFitSystemWindows", Rect::class.java, Rect::class.java)
                            if (!SystemWindowFitter.fitMethod.isAccessible) {
                                SystemWindowFitter.fitMethod.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val fitMethod = SystemWindowFitter.fitMethod
                    if (fitMethod != null) {
                        try {
                            fitMethod.invoke(contentRoot, baseRect, fitRect)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val fitLeft = fitRect.left
                val fitTop = fitRect.top
                val fitRight = fitRect.right
                val fitBottom = fitRect.bottom
                // Each side is the system inset minus what the content root fits, floored at zero.
                // A system left inset of 40 with a fitted left of 10 gives a margin of 30, and a
                // fitted left of 50 gives 0.
                val margins = p24.c(
                    Math.max(0, systemInsets.a - fitLeft), Math.max(0, systemInsets.b - fitTop),
                    Math.max(0, systemInsets.c - fitRight), Math.max(0, systemInsets.d - fitBottom)
                )
                val rightMargin = margins.c
                val left = marginParams.leftMargin
                val leftMargin = margins.a
                // Unchanged margins clear changed, so setLayoutParams, which requests a new
                // layout, is skipped.
                if (left == leftMargin && marginParams.rightMargin == rightMargin) {
                    changed = false
                } else {
                    marginParams.leftMargin = leftMargin
                    marginParams.rightMargin = rightMargin
                }
                val base = product.contextView
                // The view gets the inset left over after the margin: a baseRect.left of 40 with a
                // left margin of 30 leaves 10. The top inset is passed on whole.
                val paddingLeft = baseRect.left - leftMargin
                val paddingTop = baseRect.top
                val paddingRight = baseRect.right - rightMargin
                base.b0 = paddingLeft
                base.c0 = paddingTop
                base.d0 = paddingRight
                base.k()
                // Outside overlay mode, a positive top inset is consumed here, so the returned
                // insets report a top of zero.
                if (!product.overlayMode && baseRect.top > 0) {
                    extraTop = 0
                }
            }
            if (changed) {
                product.contextView.setLayoutParams(marginParams)
            }
        }
        // Insets are rebuilt only when the top value changed. The builder class is chosen by the
        // running API level, newest first.
        if (systemTop != extraTop) {
            val insetLeft = windowInsets.b()
            val insetRight = windowInsets.c()
            val insetBottom = windowInsets.a()
            val sdk = Build.VERSION.SDK_INT
            val builder: InsetsBuilderBase = if (sdk >= 36) {
                InsetsBuilder36(windowInsets)
            } else if (sdk >= 35) {
                InsetsBuilder35(windowInsets)
            } else if (sdk >= 34) {
                InsetsBuilder34(windowInsets)
            } else if (sdk >= 31) {
                InsetsBuilder31(windowInsets)
            } else if (sdk >= 30) {
                InsetsBuilder30(windowInsets)
            } else if (sdk >= 29) {
                InsetsBuilder29(windowInsets)
            } else {
                InsetsBuilderLegacy(windowInsets)
            }
            builder.setSystemInsets(p24.c(insetLeft, extraTop, insetRight, insetBottom))
            insets = builder.build()
        }
        val registry = ViewRegistry.views
        // When a platform WindowInsets is available, the view applies it itself, and a different
        // result replaces the insets that are returned.
        val rawInsets = insets.f()
        if (rawInsets != null) {
            val result = view.onApplyWindowInsets(rawInsets)
            if (result != rawInsets) {
                insets = q99.g(view, result)
            }
        }
        return insets
    }

    override fun onRelease() {
        // A lost connection clears the connecting and ready flags and records a disconnect
        // message.
        val holder = this.target as BillingHolder
        holder.isConnecting = false
        holder.isReady.update(null, false)
        holder.errorMessage.update(null, "Billing service disconnected.")
    }

    /**
     * Same attachment check as addNode; returns whatever the set's remove reports.
     */
    fun removeNode(key: Key): Boolean {
        if (!key.isAttached()) {
            StateErrors.raise("DepthSortedSet.remove called on an unattached node")
        }
        return (this.target as dr7).remove(key)
    }

    /**
     * Installs ou unless the current state is newer or equal, and returns the state left in place.
     * If another writer changes the value in between, the compare-and-set fails and the loop
     * retries.
     */
    fun updateState(ou: Versioned): Versioned? {
        val stateFlow = this.target as ObservableState2
        var state: Any?
        var next: Versioned?
        do {
            state = stateFlow.value
            next = state as Versioned?
            if (next !is Failure2State && next != UnsetState.INSTANCE) {
                if (next !is VersionedImpl) {
                    if (next is Wrapper2) {
                        // continue jumps to the loop condition with next equal to state. The
                        // compare-and-set then swaps the state with itself, so the loop ends and
                        // returns the current state unless it changed in the meantime.
                        continue
                    }
                    // A WrappedFlowState, or any unknown state type, is reported and yields null,
                    // leaving the value untouched.
                    if (next is WrappedFlowState) {
                        Logger2.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    Unreachable.raise()
                    return null
                }
                // Versions decide the outcome. With ou at version 3 and the current state at 5,
                // the current state stays and is returned; with ou at 7, ou is swapped in.
                if (ou.version <= next.version) {
                    continue
                }
            }
            next = ou
        } while (!stateFlow.compareAndSet(state, next))
        return next
    }

    @Throws(IOException::class)
    fun writeMessageField(fieldNumber: Int, value: Any?, schema: u47) {
        val message = value as g3
        val impl = this.target as AbstractCodedWriter
        impl.writeTag(fieldNumber, 2)
        impl.writeLength(message.c(schema))
        schema.f(message, this)
    }

    override fun toString(): String {
        // Only kind 21 prints its target; other kinds use the default object text.
        return when (this.kind) {
            21 -> {
                (this.target as dr7).toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        /**
         * Volatile ensures the double-checked read in getInstance sees a fully built handler.
         */
        @Volatile
        @JvmField
        var sInstance: MultiTaskHandler? = null

        @Volatile
        @JvmField
        var sAppInstance: MultiTaskHandler? = null

        /**
         * Guards creation of sAppInstance; sInstance uses the class object as its lock instead.
         */
        @JvmField
        val sLock = Any()

        /**
         * Shared by the entry table of every kind-2 handler.
         */
        @JvmField
        val indexedEntry = IndexedEntry(2)

        @JvmStatic
        fun getInstance(): MultiTaskHandler {
            if (sInstance == null) {
                synchronized(MultiTaskHandler::class.java) {
                    if (sInstance == null) {
                        sInstance = MultiTaskHandler(0)
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun getDatabaseInstance(context: Context): MultiTaskHandler {
            var databaseInstance: MultiTaskHandler?
            synchronized(sLock) {
                if (sAppInstance == null) {
                    val applicationContext = context.applicationContext
                    val holder = MultiTaskHandler(1, false)
                    val impl = ApiProvider(29, false)
                    impl.context = applicationContext
                    impl.resolver = applicationContext.contentResolver
                    holder.target = impl
                    sAppInstance = holder
                }
                databaseInstance = sAppInstance
            }
            return databaseInstance!!
        }
    }
}
