/*
 * One class plays many roles, chosen by a kind code that is fixed at construction. The accept
 * callback casts both the incoming value and the held data object to the types that kind expects,
 * then updates view models, caches or loaders. The same data field also serves as a map of
 * browse-node initializers collected by build, as a Parcel the write helpers encode into, or as an
 * analytics or network-watch handle. Every method casts data without checking, so each kind and
 * method must be paired with the data type its branch expects, or a ClassCastException follows.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Parcel
import com.google.firebase.analytics.FirebaseAnalytics
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.KClass

/**
 * One instance can be handed to any API expecting a page listener, a consumer or a mapper; accept
 * branches on kind, while apply ignores it.
 */
open class DragTargetRef : PageChangeListener, ValueConsumer, ValueMapper {
   // Selects which behaviour the callbacks below perform.
   val kind: Int

   /**
    * Holds the object every branch acts on; it is untyped and reassignable, so each use casts it
    * to the type that kind expects.
    */
   var data: Any? = null

   constructor(kind: Int) {
      this.kind = kind
      // Kind 29 starts with an insertion-ordered map, which addInitializer and build rely on;
      // every other kind starts with an empty list of capacity 20.
      data = when (kind) {
         29 -> LinkedHashMap<Any?, Any?>()
         else -> ArrayList<Any?>(20)
      }
   }

   constructor(data: Any?, kind: Int) {
      this.kind = kind
      this.data = data
   }

   /**
    * Always uses kind 20 and stores the Firebase Analytics instance for the given app as data.
    */
   constructor(app: EnglishRadioApp) {
      this.kind = 20
      val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(app)
      this.data = analytics
   }

   /**
    * Leaves data at its null default, so something must set it before any method casts it;
    * watchNetwork builds its ref this way.
    */
   constructor(kind: Int, unused: Boolean) {
      this.kind = kind
   }

   /**
    * The pager callbacks do nothing, whatever the kind.
    */
   override fun onPageSelected(position: Int) {
   }

   override fun onPageScrollStateChanged(state: Int) {
   }

   override fun onPageScrolled(position: Int, offset: Float) {
   }

   /**
    * An unmatched kind falls to the final branch, which treats value as a Boolean status for a
    * UserAccountService.
    */
   override fun accept(value: Any?) {
      when (kind) {
         2 -> {
            val event = value as BrowseEvent
            val loader = data as RadioBrowseLoader
            val itemId = event.itemId()
            val key = loader.resolveKey(itemId)
            // Checks every active cache key plus the last query, if there is one, and skips keys
            // with no cached list. A key is reported through onLibraryChanged only when the
            // matching item's label differs from the current label and its description no longer
            // equals what pickDescription gives, so one event can notify several keys.
            for (cacheKey in loader.activeKeys + listOfNotNull(loader.lastQuery)) {
               val items = loader.rootCache[cacheKey] ?: continue
               val match = items.firstOrNull { (it.node as? SubItem)?.itemId == itemId }
               if (match != null) {
                  val label = match.label
                  if (label != loader.buildFyLabels().currentLabel) {
                     if (match.description != RadioMenuKt.pickDescription(label, key, loader.buildFyLabels().labelFormat)) {
                        loader.onLibraryChanged.invoke(cacheKey)
                     }
                  }
               }
            }
         }
         4 -> {
            val error = value as Throwable
            val viewModel: BaseViewModel = data as ListViewModel
            // Falls back to a localized unknown-error string when the throwable has no message.
            val message = error.message ?: AppResources.string(R.string.chat_unknown_error)
            viewModel.showMessage(message)
         }
         6 -> {
            val error = value as Throwable
            val viewModel = data as ReloadableViewModel
            // Both loading flags are cleared before the error is shown, so the refresh indicator
            // stops even though the load failed.
            viewModel.loading = false
            viewModel.setRefreshing(false)
            val message = error.localizedMessage ?: AppResources.string(R.string.error_failedToConnect)
            viewModel.showMessage(message)
         }
         8 -> {
            val holder = data as DataStoreHolder
            // The incoming value is ignored; both caches are emptied and the badge's total and new
            // counts are reset to zero.
            holder.primaryCache.clear()
            holder.secondaryCache.clear()
            val badge = holder.badge
            badge.setCount(0)
            badge.setNewCount(0)
         }
         9 -> {
            val error = value as Throwable
            val holder = data as PlayerStateHolder
            holder.setBusy(false)
            val message = error.localizedMessage ?: holder.context.getString(R.string.error_failedToConnect)
            holder.showMessage(message)
         }
         10 -> {
            val result = value as PageResult
            val state = data as ListLoaderState
            state.setLoading(false)
            state.loadingMore.compareAndUpdate(null, false)
            val items: List<Any?> = result.data ?: emptyList()
            val list = state.items
            // Appends the new page to the items already held instead of replacing them, e.g. 20
            // held plus 10 received gives 30.
            list.set((list.value as Collection<Any?>) + items)
            // The end is reached when the result is marked as the last page or brings no items,
            // and the page counter advances only when items arrived, so a null or empty page
            // leaves it unchanged.
            state.reachedEnd = result.isLastPage == true || items.isEmpty()
            if (items.isNotEmpty()) {
               state.page++
            }
         }
         12 -> {
            val enabled = value as Boolean
            val viewModel = data as ChatSettingsViewModel
            // notifyChanges is false only while enabled is updated and is set back to true right
            // after.
            viewModel.notifyChanges = false
            viewModel.enabled.compareAndUpdate(null, enabled)
            viewModel.notifyChanges = true
         }
         13 -> {
            // The error is discarded; data is run as a no-argument callback.
            value as Throwable
            (data as Function0<*>).invoke()
         }
         14 -> {
            val palId = value as String
            val viewModel = data as ChatViewModel2
            // Shows the user that the pal does not accept images, then records this in the pal's
            // settings so images stay disabled for that pal.
            val notice = AppContext.get().getString(R.string.chat_pal_does_not_accept_image, viewModel.displayName(palId))
            viewModel.showNotice(palId, notice)
            viewModel.chatStore.palSettings().disableImages(palId)
         }
         16 -> {
            val viewModel = data as FilterableListViewModel
            // Items are reloaded before the filter is applied, so the filter works on the fresh
            // list.
            viewModel.loadItems()
            viewModel.applyFilter()
         }
         17 -> {
            val error = value as Throwable
            val viewModel: BaseViewModel = data as GroupEditViewModel
            viewModel.showMessage(error.message ?: "Failed to verify group name")
            viewModel.setLoading(false)
         }
         21 -> {
            val page = value as MemberPage
            val viewModel = data as MemberListViewModel
            viewModel.setLoading(false)
            val members = page.members
            val users = page.users
            val total = page.total
            val cache = viewModel.userCache
            // Every user that came with the page is cached before the rows are built.
            for (user in users) {
               (cache as UserCacheImpl).put(user)
            }
            val usersById = users.associateBy { it.id() }
            // Each member takes its user from this page when present and from the cache otherwise,
            // so the rows keep the members' order and count even when some users were not
            // returned.
            val rows = members.map { member ->
               val userId = member.userId
               var user = usersById[userId]
               if (user == null) {
                  val impl = cache as UserCacheImpl
                  user = impl.getOrCreate(userId)
                  // An empty id means the user is not cached yet, so request it.
                  if (user.id().isBlank()) {
                     impl.fetch(userId)
                  }
               }
               MemberRow(member, user)
            }
            viewModel.rows.compareAndUpdate(null, rows)
            // A total of zero or less is replaced by this page's member count, e.g. total 0 with
            // 15 members reports 15.
            viewModel.setTotalCount(if (total <= 0) members.size else total)
         }
         22 -> {
            val error = value as Throwable
            val manager = data as RadioManager
            val message = ErrorMessages.describe(manager.context.applicationContext, error)
            // While deferMessages is set, only the latest message is kept, overwriting any earlier
            // pending one; otherwise it is shown at once.
            if (manager.deferMessages) {
               manager.pendingMessage = message
            } else {
               manager.showMessage(message)
            }
         }
         23 -> {
            val error = value as Throwable
            val viewModel: BaseViewModel = data as RadioPlayerViewModel
            viewModel.showMessage(error.message ?: "Failed to send sticker")
         }
         24 -> {
            val program = value as ProgramInfo
            (data as ProgramViewModel).onProgramLoaded(program)
         }
         25 -> {
            value as Unit
            (data as PreferenceState).showMessage("Updated free-join setting")
         }
         26 -> {
            value as Throwable
            val viewModel = data as ContactsViewModel
            // On failure the contacts list is emptied and loading is cleared; the error itself is
            // discarded.
            viewModel.contacts.set(emptyList<Any?>())
            viewModel.loading.compareAndUpdate(null, false)
         }
         else -> {
            val status = value as Boolean
            (data as UserAccountService).onStatusChanged(status)
         }
      }
   }

   /**
    * Caches every item of the list in the manager's user cache, then, if pending entries exist,
    * replaces the items with what the manager resolves for them. The same list object is returned,
    * changed in place. Items are cast to MediaItem, so any other element type fails.
    */
   override fun apply(value: Any?): Any? {
      val list = value as ProductList
      val items = list.items
      val pending = list.pending
      val manager = data as PendingRequestManager
      for (item in items) {
         (manager.userCache as UserCacheImpl).put(item as MediaItem)
      }
      if (pending.isNotEmpty()) {
         list.items.clear()
         list.items.addAll(manager.resolve(pending))
      }
      return list
   }

   /**
    * Allows one initializer per class in the map created for kind 29. A second one for the same
    * class goes to Errors.illegalArgument instead of replacing the first.
    */
   fun addInitializer(clazz: KClass<*>, initializer: Function1<*, *>) {
      val initializers = data as MutableMap<Any?, Any?>
      if (!initializers.containsKey(clazz)) {
         initializers[clazz] = BrowseNode(clazz, initializer)
         return
      }
      Errors.illegalArgument(StringConcat.join("A `initializer` with the same `clazz` has already been added: ", clazz.qualifiedName, "."))
   }

   /**
    * Copies the registered nodes, in registration order, into a new array, so later addInitializer
    * calls leave an already built factory unchanged.
    */
   fun build(): BrowseNodeFactory {
      val nodes = (data as LinkedHashMap<Any?, BrowseNode>).values.toTypedArray()
      return BrowseNodeFactory(nodes.copyOf(), 2)
   }

   /**
    * Only checks that data is a BaseEditor, failing with ClassCastException otherwise; it has no
    * other effect.
    */
   fun requireEditor() {
      data as BaseEditor
   }

   fun writeByte(value: Byte) {
      (data as Parcel).writeByte(value)
   }

   fun writeFloat(value: Float) {
      (data as Parcel).writeFloat(value)
   }

   // Writes a type byte (0, 1 or 2) followed by the float value when the type is not 0.
   fun writeTextUnit(value: Long) {
      // The code stays 0 for type 0 and for any type other than the two compared here.
      val type = TextUnits.rawType(value)
      var code = 0
      if (!UnitTypes.equalsType(type, 0L)) {
         if (UnitTypes.equalsType(type, 4294967296L)) {
            code = 1
         } else if (UnitTypes.equalsType(type, 8589934592L)) {
            code = 2
         }
      }
      writeByte(code.toByte())
      // The type is read again here; a reader takes the byte first and expects a float only when
      // the type was not 0.
      if (!UnitTypes.equalsType(TextUnits.rawType(value), 0L)) {
         writeFloat(TextUnits.value(value))
      }
   }

   // Low 6 bits of 16 or more are decremented by one before the value is written.
   fun writePackedLong(value: Long) {
      // For example, 0x54 has low bits 20, which become 19, giving 0x53. 0x4F has low bits 15 and
      // is written unchanged.
      val lowBits = value and 0x3fL
      val encoded = if (lowBits.toULong() >= 16uL) (value and -64L) or (lowBits - 1L) else value
      (data as Parcel).writeLong(encoded)
   }

   companion object {
      @JvmField
      val CREATOR: Creator = Creator()

      @JvmStatic
      fun watchNetwork(context: Context): DragTargetRef {
         // The returned ref always has null data; when no ConnectivityManager is available, it is
         // returned without a callback being registered.
         val manager = context.getSystemService("connectivity") as ConnectivityManager?
         val ref = DragTargetRef(0, false)
         if (manager != null) {
            val callback = NetworkWatcher(ref, 2)
            try {
               manager.registerDefaultNetworkCallback(callback)
               return ref
            } catch (e: RuntimeException) {
               synchronized(DragTargetRef::class.java) {
                  ref.data = null
                  return ref
               }
            }
         }
         return ref
      }

      @JvmStatic
      fun logError(message: String, entry: LogEntry) {
         val builder = StringBuilder()
         // timestampNanos is divided down to milliseconds for Date, e.g. 1,500,000,000 ns becomes
         // 1,500 ms.
         val date = Date(entry.timestampNanos / 1000000L)
         builder.append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date))
         builder.append(": logging error [")
         val site = entry.logSite
         // Output is written and flushed to stderr only when the entry has a log site; otherwise
         // Errors.illegalState is called and nothing is printed.
         if (site != null) {
            LogSiteFormatter.append(1, site, builder)
            System.err.println(builder.append("]: ").append(message))
            System.err.flush()
            return
         }
         Errors.illegalState("cannot request log site information prior to postProcess()")
      }
   }
}
