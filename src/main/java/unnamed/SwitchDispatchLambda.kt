/*
 * Packs many small callbacks into one Function0: kind picks a branch of invoke, and first, second
 * and third hold that branch's captured values, which are cast back to their real types on every
 * call. Most branches set SettableState flags, call a view model, launcher or billing client, and
 * return Unit; kinds 6 and 16 return built objects, and kind 15 returns true. The secondary
 * constructors only reorder their arguments into the (kind, first, second, third) layout, so each
 * caller must fill the slots that its branch's casts expect. Any kind outside 0 to 26 runs the
 * audio permission branch at the end.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.valsania.englishradio.views.tabviews.login.subviews.FBLoginActivity
import com.valsania.englishradio.views.tabviews.radio.DEFAULT_INDEX
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouTags
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.toForYouPick
import kotlin.jvm.internal.Ref

class SwitchDispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function0<Any?> {

    /**
     * Fixes kind to 26 and stores autoCloseSeconds in first, showCountdown in second and qrBitmap
     * in third, which are the slots the kind 26 branch reads.
     */
    constructor(qrBitmap: SettableState<Bitmap?>, autoCloseSeconds: MutableIntStateHolder, showCountdown: SettableState<Boolean>) : this(26, autoCloseSeconds, showCountdown, qrBitmap)

    /**
     * Fixes kind to 1 with e in first, vm in second and sel in third, matching the casts in the
     * kind 1 branch.
     */
    constructor(vm: RadioPlayerViewModel, sel: SettableState<Set<String>>, e: SettableState<Boolean>) : this(1, e, vm, sel)

    /**
     * The parameter order differs from the slot order: the second parameter goes to third and the
     * third to second, so callers pass (first, third, second, kind).
     */
    constructor(first: Any?, third: SettableState<*>, second: SettableState<*>, kind: Int) : this(kind, first, second, third)

    override fun invoke(): Any? {
        // Each branch casts the stored values again on every call, so a slot holding the wrong
        // type fails with ClassCastException only when that branch runs.
        when (this.kind) {
            0 -> {
                val dd = this.first as Dismissable?
                val vm = this.second as RadioPlayerViewModel
                val showConfirm = this.third as SettableState<Boolean>
                // Clears the confirm flag first; the sheet is dismissed only when first is
                // non-null, and the input mode returns to VOICE in either case.
                showConfirm.setValue(false)
                (dd as DismissableSheet?)?.dismiss()
                vm.inputMode.updateState(null, MessageType.VOICE)
                return Unit
            }
            1 -> {
                val vm = this.second as RadioPlayerViewModel
                val sel = this.third as SettableState<Set<String>>
                val e = this.first as SettableState<Boolean>
                val selected = sel.getValue()
                // An empty selection clears selectedItems with setState; otherwise the list is
                // rebuilt and written with updateState.
                if (selected.isEmpty()) {
                    vm.selectedItems.setState(emptyList<Any?>())
                } else {
                    // Holds the trimmed, non-blank ids in first-seen order; for example, a
                    // selection of " a ", "b" and an all-space string gives a and b.
                    val ids = LinkedHashSet<String>()
                    for (text in selected) {
                        val trimmed = text.trim()
                        if (trimmed.length > 0) {
                            ids.add(trimmed)
                        }
                    }
                    val filtered = ids.toSet()
                    val d = ArrayList<FilterItem>()
                    // Walks filteredMessages in their own order, so the result follows the message
                    // list and not the order of the selection.
                    for (entry in vm.filteredMessages) {
                        val message = entry as FilterItem
                        if (filtered.contains(message.key())) {
                            d.add(message)
                        }
                    }
                    // Keep only the first item for each key
                    val seenKeys = HashSet<Any?>()
                    val deduped = ArrayList<FilterItem>()
                    for (message in d) {
                        // HashSet.add returns false for a key already seen; with message keys a,
                        // c, a, b and ids a, b, the filter gives a, a, b and this loop keeps the
                        // first a and the b.
                        if (seenKeys.add(message.key())) {
                            deduped.add(message)
                        }
                    }
                    vm.selectedItems.updateState(null, deduped)
                }
                // The e flag is cleared on both paths, after selectedItems has been written.
                e.setValue(false)
                return Unit
            }
            2 -> {
                val req = this.first as ChatStreamController
                val r = this.second as ResultListener
                val result = this.third as ChatResult
                val currentStream = req.streamCall
                // A result is delivered only while streamCall still refers to this exact listener,
                // so results from a replaced or cleared stream are dropped.
                if (currentStream?.get() === r) {
                    try {
                        r.onResult(result)
                    } catch (e: Exception) {
                        // An exception thrown by the listener goes to handleError and does not
                        // escape invoke.
                        req.handleError(e, true)
                    }
                }
                return Unit
            }
            3 -> {
                val req = this.first as GrpcSyncRadioClient
                val r = this.second as ResultListener
                val m = this.third as SyncMessage
                // Uses the same identity check as kind 2, this time against streamRef, but
                // handleError receives false instead of true.
                if (req.streamRef?.get() === r) {
                    try {
                        r.onResult(m)
                    } catch (e: Exception) {
                        req.handleError(e, false)
                    }
                }
                return Unit
            }
            4 -> {
                val client = this.first as ServiceAggregate
                val realm = this.second as String
                val topic = this.third as String
                (client.sink as EventSink).send(client.prefixKey(realm), topic)
                return Unit
            }
            5 -> {
                val block = this.first as ChatMessage2
                val toggle = this.second as () -> Unit
                val c = this.third as SettableState<Boolean>
                // Sets the flag and the handled mark before toggle runs, so toggle sees both
                // already updated.
                c.setValue(true)
                block.handled = true
                toggle.invoke()
                return Unit
            }
            6 -> {
                val items = this.first as LazyItemsHolder
                val listState = this.second as ListScrollState
                val itemScope = this.third as ListItemScope
                val scope = items.getValue() as ListIntervalContent
                // Keys are computed for the nearest range that the scroll position currently
                // tracks, and the returned binding bundles them with the list state, content and
                // item scope.
                val rangeKeys = androidx.compose.foundation.lazy.layout.c(
                    listState.scrollPosition.nearestRange.getValue() as kotlin.ranges.IntRange,
                    scope
                )
                return LazyItemsBinding(listState, scope, itemScope, rangeKeys)
            }
            7 -> {
                val vm = this.first as AuthStateHolder
                val shouldLaunch = this.second as LoginViewModel
                val launcher = this.third as ImageState
                // When the callback holds no request, no intent is built and nothing is launched.
                val req = (vm.callback as AuthCallback).request as AuthRequest?
                val intent: Intent?
                if (req != null) {
                    val options = req.apiOptions
                    val context = req.context
                    val mode = req.signInMode()
                    // signInMode is treated as 1-based: mode 3 gives index 2 and the
                    // APPAUTH_SIGN_IN fallback intent, mode 4 gives index 3 and the plain intent,
                    // and any other non-zero mode gives the NO_IMPL intent.
                    val modeIndex = mode - 1
                    // A mode of zero ends in a NullPointerException before any intent is built.
                    if (mode == 0) {
                        throw NullPointerException()
                    }
                    if (modeIndex != 2) {
                        if (modeIndex != 3) {
                            val signInOptions = options as GoogleSignInOptions
                            SignInIntents.logger.log("getNoImplementationSignInIntent()")
                            val signInIntent = SignInIntents.create(context, signInOptions)
                            signInIntent.setAction("com.google.android.gms.auth.NO_IMPL")
                            intent = signInIntent
                        } else {
                            intent = SignInIntents.create(context, options as GoogleSignInOptions)
                        }
                    } else {
                        val signInOptions = options as GoogleSignInOptions
                        SignInIntents.logger.log("getFallbackSignInIntent()")
                        val signInIntent = SignInIntents.create(context, signInOptions)
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN")
                        intent = signInIntent
                    }
                } else {
                    intent = null
                }
                if (intent != null) {
                    // The pending flag is set just before the launch, and only when an intent
                    // exists.
                    shouldLaunch.setSignInPending(true)
                    launcher.launch(intent, null)
                }
                return Unit
            }
            8 -> {
                val vm = this.first as LoginViewModel
                val fbLauncher = this.second as ImageState
                val activity = this.third as Activity
                // Marks sign-in as pending before starting FBLoginActivity through the launcher,
                // using an intent with no extras.
                vm.setSignInPending(true)
                fbLauncher.launch(Intent(activity, FBLoginActivity::class.java), null)
                return Unit
            }
            9 -> {
                val adsPlugin = this.first as AppContext2
                val target = this.second as AdTracker
                val onUpdate = this.third as User
                // With the feature enabled, the user is opened in a TEXT conversation, otherwise
                // on their profile; kind 25 makes the same choice through a SessionHolder.
                if (adsPlugin.session().settings.feature.isEnabled()) {
                    target.openConversation(false, null, onUpdate, Blog.TEXT)
                } else {
                    target.openProfile(onUpdate)
                }
                return Unit
            }
            10 -> {
                val launcher = this.first as VipIapManager
                val onRestore = this.second as ChannelCallback
                val reset = this.third as SettableState<Boolean>
                // Clears reset before the purchase event is dispatched, and restore runs last.
                reset.setValue(false)
                launcher.dispatch(PurchaseEvent(8))
                onRestore.restore()
                return Unit
            }
            11 -> {
                val result = this.first as ManageAction
                val context = this.second as Context
                val hasSub = this.third as SettableState<Boolean>
                // Only MANAGE opens the subscription management page; every other action sets
                // hasSub to true instead.
                if (result == ManageAction.MANAGE) {
                    SubscriptionPages.openManage(context, null)
                } else {
                    hasSub.setValue(true)
                }
                return Unit
            }
            12 -> {
                val iap = this.first as VipIapManager
                val task = this.second as SwitchedAction
                val onError = this.third as (Any?, Any?) -> Unit
                val client = iap.billingClient
                // The listener wraps task, iap and onError, and it receives the query result
                // whether that comes from the normal path or from the timeout callback.
                val listener = TaskDispatcher2(14, task, iap, onError)
                // Runs the subs query with a 30000 ms (30 s) timeout; callbacks post to a Handler
                // on the calling thread's Looper, or to the client's uiHandler when the thread has
                // no Looper.
                val returnFuture = BillingClientWrapper.submitWithTimeout(
                    SubscriptionQueryTask(client, listener, "subs"),
                    30000L,
                    TimeoutCallback(29, client, listener),
                    if (Looper.myLooper() == null) client.uiHandler else Handler(Looper.myLooper()!!),
                    client.executorService()
                )
                // When no future comes back, the failure is logged and the listener is answered at
                // once with the client's timeout result and EmptyResults.NONE.
                if (returnFuture == null) {
                    val result = client.timeoutResult()
                    client.logFailure(25, 9, result)
                    val emptyDefault = ListDefaults.EMPTY
                    listener.onResult(result, EmptyResults.NONE)
                }
                return Unit
            }
            13 -> {
                val details = this.first as QueryHolder?
                val holder = this.second as VipIapManager
                val cb = this.third as ProductDetailsHolder
                // Nothing is bought when no details were captured.
                if (details != null) {
                    holder.purchase(details, cb)
                }
                return Unit
            }
            14 -> {
                val vm = this.first as ChatViewModel
                val listState = this.second as LaunchScope
                val biasAlignmentCls = this.third as ListScrollState
                // The unread marker is reset right after launchDefault returns.
                CoroutineLaunch.launchDefault(listState, null, BlogDownloadTask(vm, biasAlignmentCls, null, 3), 3)
                vm.unreadMarker.reset()
                return Unit
            }
            15 -> {
                val state = this.first as ValueSource
                val scope = this.second as LaunchScope
                val toExpanded = this.third as ValueSource
                // The expand animation is launched only if confirmValueChange accepts Expanded;
                // the branch returns true whether or not it was accepted.
                if (state.anchoredState.confirmValueChange.invoke(ExpandValue.Expanded) as Boolean) {
                    CoroutineLaunch.launchDefault(scope, null, ExpandAnimation(toExpanded, null, 6), 3)
                }
                return true
            }
            16 -> {
                val scope = this.first as Anchor?
                val tryNewState = this.second as LazyLayoutMeasure
                val cb = this.third as LazyLayoutPlacer
                // With an anchor, scrolls by the distance from the current offset to
                // offsetOf(anchor) before items are built; for example, an offset of 40 and an
                // anchor at 100 give a scroll of 60.
                if (scope != null) {
                    tryNewState.scrollBy(tryNewState.offsetOf(scope) - tryNewState.offset)
                }
                val items = SlotBuilder.build(tryNewState, null, tryNewState.offset, null)
                val lastItem = items.lastOrNull() as LazyItemSlot?
                val bound = if (lastItem != null) lastItem.end else null
                // bound is the end of the last built item, or null when nothing was built; in that
                // case slotsAfter(null) is used and the placeholders are kept as returned.
                var placeholders = cb.slotsAfter(bound)
                if (bound != null) {
                    // The first placeholder is replaced by one that runs from its own start to
                    // bound with a null middle; for example, start 100 and bound 120 give
                    // LazyItemSlot(100, null, 120).
                    if (!placeholders.isEmpty()) {
                        val first = placeholders.first() as LazyItemSlot
                        placeholders = placeholders.drop(1)
                        placeholders = listOf(LazyItemSlot(first.start, null, bound)) + placeholders
                    }
                }
                // The built items come first and the placeholders after them, with cb's footer
                // passed alongside.
                return LazyLayoutResult(items + placeholders, cb.footer())
            }
            17 -> {
                val customOnClick = this.first as ((PlaybackItem) -> Unit)?
                val loadAlternateForTag = this.second as (String) -> Unit
                val item = this.third as SettableState<PlaybackItem>
                // When customOnClick is given, it receives the item and replaces the built-in
                // handling.
                if (customOnClick != null) {
                    customOnClick.invoke(item.getValue())
                } else {
                    val playbackItem = item.getValue()
                    @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
                    when (playbackItem.type) {
                        // FIRST items load by url only when the url is non-empty, SECOND items
                        // load by tag only when the tag is non-null, and other types do nothing.
                        ItemType.FIRST -> {
                            var url = playbackItem.url.takeIf { it.length > 0 }
                            if (url != null) loadAlternateForTag.invoke(url)
                        }
                        ItemType.SECOND -> {
                            val tag = playbackItem.tag
                            if (tag != null) loadAlternateForTag.invoke(tag)
                        }
                        else -> {}
                    }
                }
                return Unit
            }
            18 -> {
                val holder = this.first as ConfirmHolder
                val shown = this.second as () -> Unit
                val onConfirm = this.third as SettableState<Boolean>
                // Runs the held action, then shown, then clears the confirm flag, in that order.
                holder.action.invoke()
                shown.invoke()
                onConfirm.setValue(false)
                return Unit
            }
            19 -> {
                val selectedTags = this.first as List<String>
                val onNext = this.second as () -> Unit
                val current = this.third as SettableState<Boolean>
                val col = DEFAULT_INDEX
                val sortByValue = current.getValue()
                // Saves the selected tags with the current Boolean value before onNext continues.
                ForYouTags.saveTags(selectedTags, sortByValue)
                onNext.invoke()
                return Unit
            }
            20 -> {
                val state = this.first as Ref.FloatRef
                val threshold = this.second as ExtendedListener
                val onSwiped = this.third as (Boolean) -> Unit
                // A swipe counts only when the drag strictly exceeds scale times 28; with scale 2
                // the threshold is 56, so -60 calls onSwiped(false) and 56 calls nothing.
                if (kotlin.math.abs(state.element) > (threshold as DensityValues).scale() * 28.0f) {
                    onSwiped.invoke(state.element > 0f)
                }
                return Unit
            }
            21 -> {
                val cb = this.first as LeaderboardCallback
                val minutesHolder = this.third as SettableState<ForYouPick?>
                val errorHolder = this.second as SettableState<Boolean>
                val col = RADIO_V2_OPEN_PICK
                // Clears the ForYouPick state held in third and sets the flag held in second
                // before navigating to the login route.
                minutesHolder.setValue(null)
                errorHolder.setValue(true)
                RouteNavigator.navigate(cb, "login")
                return Unit
            }
            22 -> {
                val fn = this.first as (ForYouPick, Any?) -> Unit
                val toForYouPick = this.second as ForYouPick
                val state = this.third as SettableState<Any?>
                val col = RADIO_V2_OPEN_PICK
                // The state must hold an RssPodcast, because its value is cast before fn is called
                // with the captured pick.
                fn.invoke(toForYouPick, state.getValue() as RssPodcast)
                return Unit
            }
            23 -> {
                val fn = this.first as (ForYouPick, Any?) -> Unit
                val item = this.second as CatalogEntry?
                val tag = this.third as ForYouPick
                val col = RADIO_V2_OPEN_PICK
                // A present CatalogEntry is converted with toForYouPick, otherwise the captured
                // ForYouPick is used; fn always gets null as its second argument.
                val target = if (item != null) toForYouPick(item) else tag
                fn.invoke(target, null)
                return Unit
            }
            24 -> {
                val vm = this.first as ProfileViewModel
                val shouldCallback = this.third as SettableState<Boolean>
                val errorMessage = this.second as SettableState<Any?>
                // Clears both states and leaves edit mode; here the third slot holds the flag and
                // the second slot holds the message.
                shouldCallback.setValue(false)
                errorMessage.setValue(null)
                vm.setEditing(false)
                return Unit
            }
            25 -> {
                val listener = this.first as SessionHolder
                val openPick = this.second as AdTracker
                val item = this.third as User
                // Makes the same choice as kind 9, but reads the feature flag directly from the
                // holder's settings.
                if (listener.settings.feature.isEnabled()) {
                    openPick.openConversation(false, null, item, Blog.TEXT)
                } else {
                    openPick.openProfile(item)
                }
                return Unit
            }
            26 -> {
                val qrBitmap = this.third as SettableState<Bitmap?>
                val autoCloseSeconds = this.first as MutableIntStateHolder
                val showCountdown = this.second as SettableState<Boolean>
                // The countdown is shown only when a QR bitmap exists and more than zero seconds
                // remain; in every other case showCountdown keeps its current value.
                if (qrBitmap.getValue() == null) {
                    return Unit
                }
                if ((autoCloseSeconds as IntStateCell).currentValue() <= 0) {
                    return Unit
                }
                showCountdown.setValue(true)
                return Unit
            }
            else -> {
                // Handles every kind not matched above, including negative kinds and kinds above
                // 26.
                val context = this.first as Context
                val vm = this.second as VoiceRecorderViewModel
                val launcher = this.third as ImageState
                val permKey = "android.permission.RECORD_AUDIO"
                // A result of 0 is treated as granted, matching PackageManager.PERMISSION_GRANTED,
                // and recording then starts with a PermissionCallback; otherwise only the
                // permission request is launched and no recording starts here.
                if (PermissionUtil.checkPermission(context, permKey) == 0) {
                    vm.startRecording(
                        context,
                        PermissionCallback(vm, context, 0)
                    )
                } else {
                    launcher.launch("android.permission.RECORD_AUDIO", null)
                }
                return Unit
            }
        }
    }
}
