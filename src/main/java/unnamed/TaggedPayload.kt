/*
 * A single class multiplexes many unrelated callbacks: each constructor stores one object in
 * payload and fixes an integer kind, and every method casts payload to the type it expects for
 * that use. accept branches on kind to update different view models from errors or events. The
 * drawing helpers treat payload as a canvas context and pack two floats into one Long, with x or
 * width in the high 32 bits and y or height in the low 32 bits. Contact load and save build the
 * same hashed cache file name from the owner id. A process-wide instance is created lazily under
 * the class lock and wraps the shared id store.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.ContentInfo
import android.view.MenuItem
import android.view.ViewConfiguration
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.android.installreferrer.api.ReferrerDetails
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import java.util.concurrent.CopyOnWriteArrayList

// Shared holder whose behaviour depends on [kind]; [payload] is the wrapped object for that kind.
class TaggedPayload(@JvmField var payload: Any?, @JvmField val kind: Int) :
    ActionMenuCallback, ValueConsumer, ValueFunction, DrawableTarget, ContentInfoWrapper, LoadableSourceCallback {

    /**
     * Kind 13 wraps a dialog Uri built from the action and its parameters; a null bundle becomes
     * an empty one.
     */
    constructor(action: String, bundle: Bundle?) : this(buildDialogUri(action, bundle), 13)

    /**
     * Kind 0 wraps the process-wide id store, and the context is also passed to
     * AppContextHolder.init.
     */
    constructor(context: Context) : this(sharedStore(context), 0) {
        AppContextHolder.init(context)
    }

    /**
     * Kind 20 wraps a default ConfigValues.
     */
    constructor() : this(ConfigValues(5, 1.0f, false, 0), 20)

    /**
     * Kind 28 keeps only the client; the listener argument is not stored.
     */
    constructor(client: ReferrerClient, listener: SetupListener) : this(client, 28)

    /**
     * Kind 12 wraps a ContentInfo; the getters below cast payload unconditionally, so they only
     * work for this kind.
     */
    constructor(info: ContentInfo) : this(info, 12)

    override fun getSource(): Int {
        return (payload as ContentInfo).source
    }

    override fun getFlags(): Int {
        return (payload as ContentInfo).flags
    }

    override fun getClip(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun getWrapped(): ContentInfo {
        return payload as ContentInfo
    }

    /**
     * Only kind 12 gets a readable form; every other kind falls back to the default Object text.
     */
    override fun toString(): String = when (kind) {
        12 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
        else -> super.toString()
    }

    /**
     * Each branch casts value and payload to the types its kind expects, and a mismatch throws
     * ClassCastException. Kinds not listed here treat value as a screen state and render it
     * through the payload controller.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as (Any?) -> Any?).invoke(value)
            }
            5 -> {
                val error = value as Throwable
                val viewModel = payload as PostViewModel
                // Loading is cleared before the error is shown; a null message becomes an empty
                // string.
                viewModel.loading.value = false
                viewModel.showError(error.message ?: "")
            }
            7 -> {
                val error = value as Throwable
                val viewModel = payload as LocationViewModel
                viewModel.locating.value = false
                // Falls back to the localized location-failed text when the throwable has no
                // localized message.
                val message = error.localizedMessage ?: viewModel.app.getString(R.string.text_location_failed)
                viewModel.showError(message)
            }
            8 -> {
                val error = value as Throwable
                val viewModel = payload as NoticeViewModel
                viewModel.loading.value = false
                viewModel.showError(error.message ?: "")
            }
            9 -> {
                val viewModel = payload as MemberListViewModel
                val page = viewModel.members
                // Nothing happens when no page is loaded. Otherwise the users are replaced in
                // place with copies fetched from the repository, so the same list object is kept.
                if (page != null) {
                    // Reload every listed user from the repository
                    val refreshed = page.users.map { user -> viewModel.userRepository.getUser(user.getUserId()) }
                    // The refreshed list is built before clearing, so the source list is not
                    // modified while it is still being mapped.
                    viewModel.members?.users?.clear()
                    viewModel.members?.users?.addAll(refreshed)
                    viewModel.refresh()
                }
            }
            11 -> {
                val error = value as Throwable
                val viewModel = payload as ProfileViewModel
                viewModel.showError(error.localizedMessage ?: AppHelpers.string(R.string.error_failedToConnect))
            }
            15 -> {
                val error = value as Throwable
                val viewModel = payload as LoginViewModel
                viewModel.setLoading(false)
                // A non-blank server message takes priority. A blank or null one falls through to
                // the localized message, or to the failed-to-connect string.
                if (error is ServerErrorException) {
                    val serverMessage = error.serverMessage
                    if (serverMessage != null && !serverMessage.isBlank()) {
                        viewModel.showError(serverMessage)
                        return
                    }
                }
                viewModel.showError(error.localizedMessage ?: AppHelpers.string(R.string.error_failedToConnect))
            }
            // Kind 16 ignores value and only switches loading on.
            16 -> {
                (payload as RegisterViewModel).setLoading(true)
            }
            17 -> {
                val error = value as Throwable
                val viewModel = payload as SettingsViewModel
                viewModel.showError(error.localizedMessage ?: viewModel.app.getString(R.string.error_failedToConnect))
            }
            21 -> {
                (payload as HistoryViewModel).refresh()
            }
            22 -> {
                val roomId = value as String
                val viewModel = payload as RoomViewModel
                // Events for other rooms are ignored; if the room is not found, the title shows
                // the raw id.
                if (roomId == viewModel.currentRoomId) {
                    val room = viewModel.roomRepository.findRoom(roomId)
                    viewModel.roomTitle.value = room?.name ?: roomId
                }
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = value as List<String>
                val viewModel = payload as ChannelListViewModel
                for (id in ids) {
                    // Ids with no matching channel are skipped, and each match is flagged and
                    // refreshed individually.
                    val item = viewModel.channels[id] ?: continue
                    item.hasUpdate = true
                    viewModel.refreshItem(item)
                }
            }
            24 -> {
                (payload as ReviewViewModel).refresh()
            }
            25 -> {
                (payload as PlayerViewModel).update()
            }
            else -> {
                val state = value as ScreenState
                val controller = payload as ScreenController
                StateRenderer.render(controller, state)
            }
        }
    }

    /**
     * For every type except AdminNotice, items matched by ItemFilter(23) are removed from the page
     * in place. The parallel title and icon lists are then rebuilt when their sizes no longer
     * match the notice count; for example, 10 notices with 2 removed leaves 8 against 10 titles,
     * so rebuildIndex runs. The same page object is returned.
     */
    override fun apply(value: Any?): Any? {
        val page = value as NoticePage
        val notices = page.notices
        if ((payload as NoticeType) != NoticeType.AdminNotice) {
            notices.removeAll(ItemFilter(23))
            if (page.titles.size != notices.size || page.icons.size != notices.size) {
                page.rebuildIndex()
            }
        }
        return page
    }

    override fun onDrawable(drawable: Drawable?) {
        val state = payload as ImagePainterState
        // A null drawable produces a loading state with no painter.
        state.updateState(LoadingImage(if (drawable != null) state.painterFor(drawable) else null))
    }

    /**
     * The selection is routed through the toolbar behind the menu view's click listener to each
     * registered menu provider in order. The first provider that handles it ends the loop with
     * true; the result is false otherwise, including when no listener is set.
     */
    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean {
        val listener = (payload as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuItemClickListener).toolbar as Toolbar
            @Suppress("UNCHECKED_CAST")
            for (provider in toolbar.mMenuHostHelper.mMenuProviders as CopyOnWriteArrayList<OptionsMenuProvider>) {
                if (provider.owner.handleMenuItem()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The mode change is forwarded only when a builder callback is installed.
     */
    override fun onMenuModeChange(menu: ActionMenu) {
        val callback = (payload as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * Sums the scroll deltas of all pointer changes, then multiplies each axis by the negated
     * scaled scroll factor for that axis. On SDK 26 and below the factor is 64 converted to pixels
     * by the density, so at density 2 a summed delta of (0, 1) becomes (0, -128).
     */
    fun calculateScrollDelta(density: PixelDensity, event: PointerEventData): Long {
        val configuration = payload as ViewConfiguration
        val sdk = Build.VERSION.SDK_INT
        val verticalFactor = -(if (sdk > 26) ViewConfigurationApi26.scaledVerticalScrollFactor(configuration) else density.toPx(64.0f))
        val horizontalFactor = -(if (sdk > 26) ViewConfigurationApi26.scaledHorizontalScrollFactor(configuration) else density.toPx(64.0f))
        val changes = event.changes
        var total = 0L
        val size = changes.size
        var index = 0
        while (index < size) {
            // Each change's delta is a packed x/y pair, accumulated into total with
            // ScrollOffset.plus.
            total = ScrollOffset.plus(total, (changes[index] as PointerChange).scrollDelta)
            index++
        }
        // The high 32 bits hold x as float bits and the low 32 bits hold y; the result is repacked
        // in the same layout.
        val x = Float.fromBits((total shr 32).toInt()) * horizontalFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * verticalFactor
        return (x.toRawBits().toLong() shl 32) or (0xffffffffL and y.toRawBits().toLong())
    }

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        (payload as CanvasContext).canvas().clipRect(left, top, right, bottom, clipOp)
    }

    /**
     * The composite itself is passed on, not the child, so the outer callback always sees a single
     * source.
     */
    override fun onContinueLoading(source: LoadableSource) {
        val composite = payload as CompositeSource
        composite.callback.onContinueLoading(composite)
    }

    /**
     * Shrinks the drawing size by the insets and moves the origin to (left, top). For example, a
     * size of 100x50 with insets 10, 5, 10, 5 becomes 80x40 with a translation of (10, 5).
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val context = payload as CanvasContext
        val canvas = context.canvas()
        val width = Float.fromBits((context.size() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((context.size() and 0xffffffffL).toInt()) - (bottom + top)
        val newSize = (height.toRawBits().toLong() and 0xffffffffL) or (width.toRawBits().toLong() shl 32)
        // The negated >= tests also reject NaN. A negative result, such as insets wider than the
        // size, raises an illegal-argument error before the size is changed.
        if (!(Float.fromBits((newSize shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((newSize and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            Checks.illegalArgument("Width and height must be greater than or equal to zero")
        }
        context.setSize(newSize)
        canvas.translate(left, top)
    }

    /**
     * Reads the cached contact book. A missing file or any exception while parsing yields an empty
     * list with no sync tag, and records for which toContact returns null are dropped.
     */
    fun loadContacts(ownerId: String): ContactLoadResult {
        // This name must match the one built in saveContacts, or saved contacts are never found.
        val fileName = KeyHasher.hash(ownerId + "_app_data_contact")
        val file = CacheFile(fileName)
        file.load(payload as EnglishRadioApp)
        val data = file.data ?: return ContactLoadResult(emptyList(), null)
        return try {
            val book = JsonCodec().fromJson(ContactBook::class.java, String(data, Charsets.UTF_8)) as ContactBook
            val contacts = ArrayList<Contact>()
            for (record in book.records()) {
                val contact = toContact(record)
                if (contact != null) {
                    contacts.add(contact)
                }
            }
            ContactLoadResult(contacts, book.syncTag())
        } catch (e: Exception) {
            ContactLoadResult(emptyList(), null)
        }
    }

    /**
     * Does nothing if FensaTix has disabled this object, and any throwable is passed to
     * FensaTix instead of propagating. Code 0 fetches details and may track the referrer, codes
     * 0 and 2 mark the referrer as updated in preferences, and other codes only close the client.
     * A RemoteException while fetching returns early, skipping both the flag and the close.
     */
    fun onReferrerSetupFinished(responseCode: Int) {
        val client = payload as ReferrerClient
        val disabled = FensaTix.disabledObjects
        if (disabled.contains(this)) {
            return
        }
        try {
            if (responseCode == 0) {
                val details: ReferrerDetails
                try {
                    details = client.fetchDetails()
                } catch (e: RemoteException) {
                    return
                }
                val referrer = details.installReferrer
                // Tracking runs only for a non-null referrer containing either marker substring,
                // and only while the handler class is not disabled. Its failures are reported
                // against that class, so the preference update still runs.
                if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))
                    && !disabled.contains(InstallReferrerHandler::class.java)
                ) {
                    try {
                        ReferrerTracker.track(referrer)
                    } catch (e: Throwable) {
                        FensaTix.handle(InstallReferrerHandler::class.java, e)
                    }
                }
                SdkSettings.applicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                SdkSettings.applicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            // Failures on close are swallowed, so they never reach the outer handler.
            try {
                client.close()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            FensaTix.handle(this, e)
        }
    }

    /**
     * Each prepared child decrements the pending count, and only the call that brings it to zero
     * merges the groups. Children's groups are concatenated in child order: children with 2 and 3
     * groups fill indices 0-1, then 2-4, of a 5-element array. The composite then reports itself
     * prepared.
     */
    fun onChildPrepared() {
        val source = payload as CompositeSource
        if (--source.pendingChildCount > 0) {
            return
        }
        // Counting first sizes the array exactly, so the second pass fills every slot without
        // resizing.
        var total = 0
        for (child in source.children) {
            child.ensurePrepared()
            total += child.groups.length
        }
        val groups = arrayOfNulls<MediaGroup>(total)
        var index = 0
        for (child in source.children) {
            child.ensurePrepared()
            val count = child.groups.length
            var i = 0
            while (i < count) {
                child.ensurePrepared()
                groups[index] = child.groups.get(i)
                i++
                index++
            }
        }
        source.groups = MediaGroupArray(groups)
        source.callback.onPrepared(source)
    }

    /**
     * Translating to the pivot, rotating, then translating back makes the rotation turn around the
     * pivot instead of the canvas origin. The pivot packs x in its high 32 bits and y in its low
     * 32 bits.
     */
    fun rotate(degrees: Float, pivot: Long) {
        val canvas = (payload as CanvasContext).canvas()
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, Float.fromBits(yBits))
        canvas.rotate(degrees)
        canvas.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    /**
     * Each contact becomes a record holding its chat user fields, null when there is no chat user,
     * and a 1 or 0 app-peer flag that toContact reads back. A null sync tag is stored as an empty
     * string, and the JSON is written as UTF-8 under the same hashed name loadContacts reads.
     */
    fun saveContacts(ownerId: String, syncTag: String?, contacts: List<Contact>) {
        val records = ArrayList<ContactRecord>(contacts.size)
        for (contact in contacts) {
            val chatUser = contact.chatUser
            records.add(
                ContactRecord(
                    ContactUser(
                        contact.id,
                        chatUser?.getNickName(),
                        chatUser?.getAvatarUrl(),
                        chatUser?.getRemark(),
                        contact.name
                    ),
                    contact.phone,
                    if (contact.isAppPeer) 1 else 0
                )
            )
        }
        val book = ContactBook(records, syncTag ?: "")
        val json = JsonCodec().toJson(book)
        val fileName = KeyHasher.hash(ownerId + "_app_data_contact")
        val file = CacheFile(fileName)
        val app = payload as EnglishRadioApp
        val bytes = json.toByteArray(Charsets.UTF_8)
        file.save(app, bytes)
    }

    /**
     * Uses the same pivot technique as rotate, so the pivot point stays fixed while scaling.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (payload as CanvasContext).canvas()
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, Float.fromBits(yBits))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    fun translate(left: Float, top: Float) {
        (payload as CanvasContext).canvas().translate(left, top)
    }

    /**
     * Both keys are removed under the class lock that getInstance also uses, so the two removals
     * happen as one step for code holding that lock.
     */
    fun clearVendorScopedIds() {
        synchronized(TaggedPayload::class.java) {
            val store = payload as GpidStore
            store.remove("vendor_scoped_gpid_v2_id")
            store.remove("vendor_scoped_gpid_v2_creation_time")
        }
    }

    companion object {
        @JvmField
        var instance: TaggedPayload? = null

        /**
         * Lazily creates one shared kind-0 instance under the class lock; the context passed to
         * later calls is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): TaggedPayload {
            return synchronized(TaggedPayload::class.java) {
                instance ?: TaggedPayload(context).also { instance = it }
            }
        }

        @JvmStatic
        fun toContact(record: ContactRecord): Contact? {
            val id = record.user().userId()
            if (id == "0") {
                return null
            }
            val contact = Contact(id)
            contact.phone = record.phone()
            contact.isAppPeer = record.appPeerFlag() == 1
            contact.applyName(record.user().name())
            val nickName = record.user().nickName()
            if (nickName != null) {
                var chatUser = contact.chatUser
                if (chatUser == null) {
                    chatUser = ChatUser(id)
                }
                chatUser.setNickName(nickName)
                chatUser.setAvatarUrl(record.user().avatarUrl() ?: "")
                chatUser.setRemark(record.user().remark() ?: "")
                contact.chatUser = chatUser
            }
            return contact
        }

        // Gaming actions go to the gaming host, everything else to the versioned dialog host
        private fun buildDialogUri(action: String, parameters: Bundle?): Uri {
            val bundle = parameters ?: Bundle()
            // Action names come from mapping enum values 1 and 2, and any other value throws
            // NullPointerException. Gaming actions get a path of "/dialog/" plus the action; other
            // actions get the same path prefixed with the API version.
            val values = AppHelpers.intEnumValues(2)
            val gamingActions = ArrayList<String>(values.size)
            for (value in values) {
                val name = when (value) {
                    1 -> "context_choose"
                    2 -> "join_tournament"
                    else -> throw NullPointerException()
                }
                gamingActions.add(name)
            }
            return if (gamingActions.contains(action)) {
                UriHelper.buildUri(String.format("%s", "fb.gg"), bundle, "/dialog/" + action)
            } else {
                UriHelper.buildUri(DialogHosts.dialogAuthority(), bundle, SdkSettings.graphApiVersion() + "/dialog/" + action)
            }
        }

        /**
         * Reuses GpidStore.instance, creating and publishing one on first use. When reached
         * through getInstance, this runs inside that method's lock.
         */
        private fun sharedStore(context: Context): GpidStore {
            var store = GpidStore.instance
            if (store == null) {
                store = GpidStore(context, 13)
                GpidStore.instance = store
            }
            return store
        }
    }
}
