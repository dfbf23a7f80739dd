/*
 * Routes a value passed to accept to one of many handlers, chosen by the integer kind given at
 * construction, with target holding the object that handler acts on. Each branch casts both the
 * incoming value and target to the types its kind expects, so a kind paired with the wrong target
 * fails with a ClassCastException when accept runs. The companion builds an instance from a
 * calendar item style resource and reads an AssistMessage from a database cursor row. The
 * node-info, focus, action and extra-data methods return null, return false or do nothing unless a
 * subclass overrides them.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R

open class TaskDispatcher : ValueConsumer {
    val kind: Int
    val target: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 stores the shared preferences from AppContextProvider's context, opened in mode
        // 0. Every other kind gets a wrapper holding this dispatcher, chosen by whether the SDK
        // level is at least 26.
        this.target = when (kind) {
            5 -> AppContextProvider.getContext().getSharedPreferences(
                "com.facebook.AuthenticationTokenManager.SharedPreferences", 0
            )
            else -> if (Build.VERSION.SDK_INT >= 26) SdkLevel26Target(this)
            else LegacyTarget(this)
        }
    }

    /**
     * Target is stored as given, so the caller must pass an object of the type that kind's branch
     * in accept casts to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(
        colorList1: ColorStateList?,
        colorList2: ColorStateList?,
        colorList3: ColorStateList?,
        size: Int,
        shape: ShapeAppearanceModel,
        rect: Rect
    ) : this(shape, 11) {
        // All four sides of rect must be non-negative, so a style whose left offset resolves to -2
        // is rejected here.
        Preconditions.checkNonNegative(rect.left)
        Preconditions.checkNonNegative(rect.top)
        Preconditions.checkNonNegative(rect.right)
        Preconditions.checkNonNegative(rect.bottom)
    }

    /**
     * These defaults return null for every index.
     */
    open fun createNodeInfo(index: Int): NodeInfo? = null

    open fun findFocus(index: Int): NodeInfo? = null

    /**
     * No action is handled by default.
     */
    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    open fun addExtraData(index: Int, info: NodeInfo?, key: String?, extras: Bundle?) { /* no-op */ }

    /**
     * Kinds with no case of their own fall into the else branch.
     */
    override fun accept(o: Any) {

        when (kind) {
            2 -> {
                // The cast checks the value's type even though the item itself is not used, so a
                // wrong type throws before the provider is invoked.
                o as PlaybackItem
                (target as RadioPresenter).contentProvider.invoke()
            }
            3 -> {
                val config = o as AppConfig
                val component = target as AppComponent2
                component.configHolder.update(config)
                val items = config.getConfigItems()
                // A null item array is replaced by an empty array, so the holder always receives a
                // non-null value.
                component.itemsHolder.update(items ?: arrayOf())
                val latestVersion = config.getLatestVersion()
                val currentVersion = component.appInfo.versionName
                // Versions are compared part by part, splitting on the dots; missing parts count as 0
                val latestParts = latestVersion.split(".").map { NumberUtils.parseIntSafe(it) }
                val currentParts = currentVersion.split(".").map { NumberUtils.parseIntSafe(it) }
                val updateAvailable = (0 until maxOf(latestParts.size, currentParts.size))
                    .map { latestParts.getOrElse(it) { 0 }.compareTo(currentParts.getOrElse(it) { 0 }) }
                    .firstOrNull { it != 0 }?.let { it > 0 } == true
                component.updateAvailable.updateState(null, updateAvailable)
            }
            4 -> {
                o as List<*>
                (target as ListViewModel).onItemsLoaded()
            }
            6 -> {
                val thread = o as CommentThread
                val viewModel = target as BlogPostViewModel
                // Progress is hidden and the thread is stored before observers are notified, so
                // they see the new thread.
                viewModel.showProgress(false)
                viewModel.commentThread = thread
                viewModel.notifyChanged()
            }
            7 -> {
                val list = o as List<*>
                val manager = target as PendingRequestManager
                RequestTracker.track(manager)
                list.size
                manager.pendingList.update(list)
            }
            8 -> {
                val e = o as Throwable
                val viewModel = target as PostComposerViewModel
                viewModel.setPosting(false)
                // When the throwable has no localized message, the failed-to-connect string from
                // the view model's context is shown instead.
                val message = e.localizedMessage
                    ?: viewModel.context.getString(R.string.error_failedToConnect)
                viewModel.showError(message)
            }
            9 -> {
                o as Throwable
                (target as BlogBaseViewModel).onLoadFailed()
            }
            10 -> {
                val productList = o as ProductList
                val state = target as LeaderboardState
                // Page 1 replaces the stored list. A later page appends its items to the existing
                // list and takes the new paging info, and nothing is appended if no list is stored
                // yet. Example: page 1 with 20 items, then page 2 with 20 items, leaves 40 items
                // with currentPage 2.
                if (productList.page == 1) {
                    state.productList = productList
                } else {
                    val current = state.productList
                    if (current != null) {
                        current.items.addAll(productList.items)
                    }
                    val latest = state.productList
                    if (latest != null) {
                        latest.pagingInfo = productList.pagingInfo
                    }
                }
                state.currentPage = productList.page
                state.pageCount = productList.pageCount
                state.notifyChanged()
                // isLoading is cleared only after notifyChanged has run.
                state.isLoading = false
            }
            12 -> {
                o as SubscriptionHandle
                (target as ChatSettingsViewModel).showProgress(true)
            }
            13 -> {
                val e = o as Throwable
                val viewModel = target as FilterableListViewModel
                viewModel.setLoading(false)
                // The message text comes from ErrorMessages.describe, using the view model's own
                // context.
                viewModel.showError(ErrorMessages.describe(viewModel.context, e))
            }
            14 -> {
                val e = o as Throwable
                val viewModel: LoadingViewModel = target as GroupEditViewModel
                // A fixed English text is used when the throwable has no message, and the error is
                // shown before loading is switched off.
                viewModel.showError(e.message ?: "Failed to create group")
                viewModel.setLoading(false)
            }
            17 -> {
                // The array cast is unchecked for its element type, so a wrong element type
                // surfaces only when the store reads the items.
                val items = o as Array<ConfigItem>
                (target as PendingItemsHolder).store.setItems(items)
            }
            18 -> {
                o as Boolean
                (target as EnglishRadioApp).getComponent().getDataManager().refresh()
            }
            19 -> {
                val e = o as Throwable
                val viewModel: ErrorViewModel = target as NetworkViewModel
                val message = e.localizedMessage
                    ?: AppResources.getString(R.string.error_failedToConnect)
                viewModel.showError(message)
            }
            20 -> {
                val e = o as Throwable
                val manager = target as RewardedAdManager
                // The error text is resolved with the activity's application context.
                val applicationContext = manager.activity.applicationContext
                manager.showError(ErrorMessages.describe(applicationContext, e))
            }
            21 -> {
                val request = o as CopyableRequest
                val viewModel = target as RadioPlayerViewModel
                // Requests from any session other than the view model's current one are ignored.
                if (request.sessionId == viewModel.sessionId) {
                    val list = viewModel.requests.toMutableList()
                    // Example: with existing ids [3, 7], an incoming id 7 is merged into index 1,
                    // while an incoming id 9 is copied and appended.
                    val index = list.indexOfFirst { it.id == request.id }
                    if (index >= 0) {
                        list[index] = RadioPlayerViewModel.merge(list[index], request)
                    } else {
                        list.add(request.copy())
                    }
                    // A new sorted list is assigned before notifyChanged, so observers see the
                    // merged and sorted result.
                    viewModel.requests = list.sortedWith(SortComparator(viewModel, 20))
                    viewModel.notifyChanged()
                }
            }
            22 -> {
                val payload = o as GroupRequestsPayload
                val requests = payload.requests
                // A payload with null requests adds nothing, and target is cast only when requests
                // are present.
                if (requests != null) {
                    val viewModel = target as GroupRequestsViewModel
                    for (request in requests) {
                        viewModel.addRequest(request)
                    }
                }
            }
            23 -> {
                o as Unit
                val service = target as PlaybackService
                // The refresh happens only while the player reports active; otherwise the signal
                // is dropped.
                if (service.controller.player.isActive()) {
                    service.refresh()
                }
            }
            24 -> {
                val e = o as Throwable
                val viewModel: LoadingViewModel = target as ContactsViewModel
                // A fixed English text is the fallback when there is no message, and the error is
                // shown before loading is switched off.
                viewModel.showError(e.message ?: "Failed to load group members")
                viewModel.setLoading(false)
            }
            25 -> {
                val value = o as Boolean
                (target as Callback4).onResult(value)
            }
            else -> {
                // Any kind not listed above expects a SubscriptionHandle value and an EventChannel
                // target.
                o as SubscriptionHandle
                (target as EventChannel).setLoading(true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromStyleRes(context: Context, styleRes: Int): TaskDispatcher {
            // A style id of 0 is rejected before any attribute is read.
            Preconditions.checkArgument(
                styleRes != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0"
            )
            val array = context.obtainStyledAttributes(styleRes, StyleableAttrs.calendarItemStyle)

            // Attribute indices 0, 2, 1 and 3 supply the rect's left, top, right and bottom, and
            // each defaults to 0 when absent.
            val dimensionPixelOffset = array.getDimensionPixelOffset(0, 0)

            val dimensionPixelOffset1 = array.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset2 = array.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset3 = array.getDimensionPixelOffset(3, 0)

            val rect = Rect(
                dimensionPixelOffset,
                dimensionPixelOffset1,
                dimensionPixelOffset2,
                dimensionPixelOffset3
            )

            // The three color lists are read from attribute indices 4, 9 and 7.
            val colorList1 = ChannelFactory.getColorStateList(context, array, 4)
            val colorList2 = ChannelFactory.getColorStateList(context, array, 9)
            val colorList3 = ChannelFactory.getColorStateList(context, array, 7)

            // Index 8 gives a pixel size, and indices 5 and 6 give a theme and a shape style, each
            // defaulting to 0.
            val dimensionPixelSize = array.getDimensionPixelSize(8, 0)
            val resourceId = array.getResourceId(5, 0)
            val resourceId1 = array.getResourceId(6, 0)
            // A zero-size corner is passed to fromAttributes as the default corner size.
            val g = FixedCornerSize(0.0f)


            // The theme from index 5 wraps context, and the index 6 style, when non-zero, is
            // applied on top with force set to true.
            val context1 = ContextThemeWrapper(context, resourceId)
            if (resourceId1 != 0) {
                context1.theme.applyStyle(resourceId1, true)
            }
            val builder1 = context1.obtainStyledAttributes(StyleableAttrs.shapeAppearance)
            val builder = ShapeAppearanceModel.fromAttributes(builder1, g)
            val c = builder.build()

            // The style array is recycled only after every value has been read from it.
            array.recycle()
            return TaskDispatcher(colorList1, colorList2, colorList3, dimensionPixelSize, c, rect)
        }

        @JvmStatic
        fun fromCursor(cursor: Cursor): AssistMessage {
            val recId = cursor.getInt(
                cursor.getColumnIndexOrThrow("rec_id")
            )

            val message = AssistMessage(recId)
            message.action = cursor
                .getString(cursor.getColumnIndexOrThrow("action"))
            // Each text field is unescaped first, and the unescaped result is passed to decode.
            message.content = TextEncoder.decode(
                TextEncoder.unescape(
                    cursor
                        .getString(cursor.getColumnIndexOrThrow("content"))
                )
            )
            message.contentUrl = TextEncoder.decode(
                TextEncoder.unescape(
                    cursor
                        .getString(cursor.getColumnIndexOrThrow("content_url"))
                )
            )
            message.param1 = cursor
                .getString(cursor.getColumnIndexOrThrow("param1"))
            message.param2 = cursor
                .getString(cursor.getColumnIndexOrThrow("param2"))
            message.param3 = cursor
                .getString(cursor.getColumnIndexOrThrow("param3"))
            message.param4 = cursor
                .getString(cursor.getColumnIndexOrThrow("param4"))
            message.param5 = cursor
                .getString(cursor.getColumnIndexOrThrow("param5"))
            // Only a stored value of exactly 1 marks the message unread, while 0 or any other
            // number gives false.
            message.unread =
                cursor.getInt(cursor.getColumnIndexOrThrow("unread_flag")) == 1
            message.updateTime = cursor
                .getString(cursor.getColumnIndexOrThrow("update_time"))

            // normalize runs after every field has been set, so it sees the complete row.
            message.normalize()
            return message
        }
    }
}
