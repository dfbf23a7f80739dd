/*
 * Puts many unrelated behaviours in one class: the kind code and the constructor used decide what
 * target and state hold, and each method casts those two fields back to the types it expects.
 * accept switches on kind to apply results to view models, log analytics events or update stored
 * entries. The other methods each serve one use, such as trimming stack traces, caching an
 * unmodifiable map, handling action-mode callbacks, queuing sessions or animating an offset. A
 * method called on an instance built for another use throws ClassCastException, or
 * NullPointerException where the field is null.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.animation.Animation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import com.google.common.base.Preconditions
import com.google.firebase.analytics.FirebaseAnalytics
import com.valsania.englishradio.R
import io.reactivex.rxjava3.functions.Consumer
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import io.reactivex.rxjava3.exceptions.Exceptions

/**
 * Every constructor sets kind; the Int-only constructor also fills target and state by kind, and
 * any kind not listed gets a pi5 and ef7 pair seeded with INITIAL_ENTRY.
 */
class AnalyticsHolder : Consumer<Any>, r61, pt7, ts0<Any?> {
    val kind: Int
    /**
     * Holds a collection, view model, handler, Intent, strategy array or job depending on kind and
     * constructor.
     */
    var target: Any? = null
    var state: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {}
            // Empty session set read by enqueue and failAll; state stays null until the first
            // enqueue.
            11 -> target = HashSet<Any?>()
            13 -> {
                target = uy6(0)
                state = uy6(0)
            }
            14 -> {
                val initial: Int = -2
                iy3.c
                state = zl7(initial)
                target = kx3(4)
            }
            // Source map for asMap; state stays null until the first asMap call caches a copy.
            21 -> target = HashMap<Any?, Any?>()
            24 -> {
                val converter = ah3.y
                val start = 0.0f
                state = jn(converter, start, converter.a.invoke(start) as pn, Long.MIN_VALUE, Long.MIN_VALUE, false)
            }
            else -> {
                target = pi5()
                state = ef7()
                // record casts both fields, so target and state must be assigned before this call.
                record(INITIAL_ENTRY)
            }
        }
    }

    // Note the reversed order: the first object is the state, the second the target.
    constructor(kind: Int, state: Any?, target: Any?, reversed: Boolean) {
        this.kind = kind
        this.state = state
        this.target = target
    }

    /**
     * Kind 27, used by d: target holds the strategies and state the tp2 fallback.
     */
    constructor(strategies: Array<pt7>) {
        kind = 27
        target = strategies
        state = tp2(28)
    }

    constructor(owner: zd4, policy: MeasurePolicy) {
        kind = 23
        target = owner
        state = androidx.compose.runtime.mutableStateOf(policy)
    }

    constructor(kind: Int, target: Any?, state: Any?) {
        this.kind = kind
        this.target = target
        this.state = state
    }

    /**
     * Kind 29, used by cancel: target is the action run on cancellation.
     */
    constructor(action: wd) {
        kind = 29
        target = action
        state = ty(0)
    }

    constructor(bytes: ByteArray) {
        kind = 25
        target = bytes
    }

    /**
     * The set's non-emptiness goes to Preconditions.checkArgument, and whether le2.e contains every element goes to
     * Preconditions.checkState along with the message.
     */
    constructor(set: Set<Any?>) {
        kind = 14
        Preconditions.checkArgument(!set.isEmpty())
        Preconditions.checkState(
            (le2.e as Collection<Any?>).containsAll(set),
            "trackTypes must only contain TRACK_TYPE_AUDIO and/or TRACK_TYPE_VIDEO."
        )
        state = iy3.l(set)
        target = kx3(4)
    }

    constructor(list: List<*>) {
        kind = 14
        val initial: Int = -2
        iy3.c
        state = zl7(initial)
        val builder: fx3 = kx3(4)
        builder.e(list)
        target = builder
    }

    /**
     * Kind 15 keeps an Animation in target or an Animator in state, and leaves the other field
     * null.
     */
    constructor(animation: Animation) {
        kind = 15
        target = animation
        state = null
    }

    constructor(animator: Animator) {
        kind = 15
        target = null
        state = animator
    }

    constructor(source: s02) {
        kind = 12
        state = source
    }

    constructor(items: ys6, values: IntArray) {
        kind = 28
        target = rx3.m(items)
        state = values
    }

    /**
     * source.a is read once: if reading throws, the error goes to Exceptions.throwIfFatal and observer.onError and
     * onSuccess is never called; otherwise the value goes to onSuccess.
     */
    override fun a() {
        val observer = target as hl7
        val source = (state as w61).c as qy0
        val value: n18
        try {
            value = source.a
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            observer.onError(e)
            return
        }
        observer.onSuccess(value)
    }

    override fun accept(o: Any?) {
        when (kind) {
            // true sets the user id from the session in state on the analytics measurement object;
            // false passes null in its place.
            2 -> {
                val enabled = o as Boolean
                val tracker = (target as AnalyticsManager).tracker as FirebaseTracker
                if (enabled) {
                    val userId = (state as UserSession).account.userId
                    val measurement = (tracker.analytics as FirebaseAnalytics).a
                    measurement.c(v9b(measurement, userId, 0))
                } else {
                    val measurement = (tracker.analytics as FirebaseAnalytics).a
                    measurement.c(v9b(measurement, null, 0))
                }
            }
            // A non-blank key from the update wins; a null or blank key falls back to the id in
            // target, so a key of "  " uses target.
            5 -> {
                val update = o as EntryUpdate
                val store = state as EntryStore
                val key = update.key
                var id: String? = null
                if (key != null) {
                    if (!key.isBlank()) {
                        id = key
                    }
                    if (id == null) {
                        id = target as String?
                    }
                } else {
                    id = target as String?
                }
                val count = update.count
                // A null count, or an id with no stored entry, changes nothing; otherwise the
                // count is written, saved and the id is passed to store.changes.d.
                if (count != null) {
                    val entry = store.find(id)
                    if (entry != null) {
                        entry.info.count = count
                        store.save(entry)
                        store.changes.d(id)
                    }
                }
            }
            7 -> {
                val text = o as String
                val viewModel = target as EditorViewModel
                val current = viewModel.current
                // Text applies only while the view model still shows the item whose id is in
                // state, so late text for another item is dropped; text that is blank after
                // trimming becomes null.
                if ((current?.id) == (state as String?)) {
                    val trimmed = text.trim()
                    viewModel.text.j(if (trimmed.length > 0) trimmed else null)
                }
            }
            // The send-success event is logged only when the recipient is not the signed-in user;
            // the balance update, change event, message and sending reset happen in every case.
            16 -> {
                val balance = o as Int
                val gift = state as Gift
                val sender = target as ZalnoTraViewModel
                val recipientId = sender.targetUserId
                val session = sender.session
                if (recipientId != session.account.userId) {
                    val instanceHolder = AnalyticsCenter.lazyInstance
                    val analytics = AnalyticsCenters.instance().manager
                    analytics?.logEvent(
                        "gift_send_success",
                        mapOf(
                            "gift_currency" to "coin",
                            "gift_amount" to Parsing.toInt(gift.amount),
                            "gift_type" to gift.type,
                            "target_user_id" to recipientId
                        ),
                        null,
                        "ZalnoTraViewModel.sendGift.success"
                    )
                }
                val profile = session.profileHolder.profile as UserProfile?
                if (profile != null) {
                    profile.setCoins(balance)
                    session.saveProfile()
                }
                val repository = sender.repository as GiftRepositoryImpl
                repository.events.d(GiftChangeEvent(recipientId, gift, GiftChange.ADD))
                val message = sender.application.applicationContext.getString(R.string.text_sendgift_succ)
                sender.showMessage(message)
                sender.sending.k(null, false)
            }
            // Shows the error message or a default text, flags the failure, stops loading, then
            // loads cached data for the key held in state.
            17 -> {
                val error = o as Throwable
                val viewModel = target as GroupChatViewModel
                val message = error.message
                viewModel.showMessage(message ?: "Failed to load group messages")
                viewModel.loadFailed.k(null, true)
                viewModel.setLoading(false)
                viewModel.loadCached(state as String)
            }
            // target is the group id and invite_count is the size of the list in state; the
            // argument o is not read.
            18 -> {
                val instanceHolder = AnalyticsCenter.lazyInstance
                val analytics = AnalyticsCenters.instance().manager
                analytics?.logEvent(
                    "group_invite_members",
                    mapOf(
                        "group_id" to (target as String),
                        "invite_count" to (state as List<*>).size
                    ),
                    null,
                    "group_dataset_invite_members"
                )
            }
            // Clears the transfer target and the candidate list, then reloads both the group and
            // its members for the id in state.
            19 -> {
                val viewModel = target as GroupManageViewModel
                viewModel.showMessage("Ownership transferred")
                viewModel.transferTarget.k(null, "")
                viewModel.candidates.j(emptyList<Any?>())
                viewModel.setLoading(false)
                val groupId = state as String
                viewModel.loadGroup(groupId)
                viewModel.loadMembers(groupId)
            }
            // Rebuilds the list without the member whose id is in state: members A, B, C with
            // state B leave A, C. onEmpty runs only when nothing remains.
            20 -> {
                val viewModel = target as GroupMembersViewModel
                val members = viewModel.members
                val current = members.value as Iterable<*>
                val removedId = state as String
                val list = ArrayList<Any?>()
                for (item in current) {
                    if ((item as GroupMember).userId() != removedId) {
                        list.add(item)
                    }
                }
                members.k(null, list)
                if ((members.value as List<*>).isEmpty()) {
                    viewModel.onEmpty()
                }
                viewModel.setLoading(false)
            }
            // localizedMessage is preferred; state must be a Context only when that message is
            // null, because only then is the string resource read.
            22 -> {
                val error = o as Throwable
                val viewModel = target as ConnectionViewModel
                viewModel.setLoading(false)
                val errors = viewModel.errors
                var message = error.localizedMessage
                if (message == null) {
                    message = (state as Context).getString(R.string.error_failedToConnect)
                }
                errors.c(message)
            }
            else -> {
                // Any other kind replaces the items with the list in state, resets the cursor to
                // "0" and refreshes.
                val viewModel = target as PagedListViewModel
                viewModel.items.d(state as List<*>)
                viewModel.cursor.d("0")
                viewModel.refresh()
            }
        }
    }

    /**
     * The empty synchronized block only takes and releases the event's monitor; a pg task carrying
     * this and the event is then posted, and nothing is posted when target is null.
     */
    fun dispatch(event: eu1) {
        synchronized(event) {}
        val handler = target as Handler?
        handler?.post(pg(8, this, event))
    }

    override fun c(f: f62) {
        (target as hl7).c(f)
    }

    override fun cancel() {
        if ((state as ty).compareAndSet(0, 1)) {
            (target as wd).invoke()
        }
    }

    /**
     * Arrays of at most 1024 elements come back unchanged. Otherwise only the first strategy runs,
     * always on the original array, and an output still over 1024 goes to the tp2 in state; 3000
     * elements cut to 900 by that strategy return the 900.
     */
    override fun d(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = target as Array<pt7>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.d(elements)
        }
        // Still too long: hand it to the fallback strategy.
        if (trimmed.size > 1024) {
            return (state as tp2).d(trimmed)
        }
        return trimmed
    }

    /**
     * Valid only for instances built from a zd4 and a MeasurePolicy; returns the current value held in state.
     */
    fun current(): MeasurePolicy {
        return (state as MutableState<Any?>).value as MeasurePolicy
    }

    /**
     * Synchronized so concurrent first calls build a single snapshot; later edits to the map in
     * target are not seen, because the cached unmodifiable map is returned from then on.
     */
    @Synchronized
    fun asMap(): Map<Any?, Any?> {
        val cached = state as Map<Any?, Any?>?
        if (cached != null) {
            return cached
        }
        val created: Map<Any?, Any?> = Collections.unmodifiableMap(HashMap(target as HashMap<Any?, Any?>))
        state = created
        return created
    }

    /**
     * Sets the URI on the Intent held in target, so the last URI stays on it; state supplies the
     * start options Bundle, which may be null.
     */
    fun openUri(context: Context, uri: Uri) {
        val intent = target as Intent
        intent.data = uri
        context.startActivity(intent, state as Bundle?)
    }

    /**
     * The wrapped callback is told first; then, on the eq in state, a0 is removed from the decor
     * view only when Z is set, a new animator for Y replaces b0 only when Y is set, and X is
     * cleared in every case.
     */
    fun onDestroyActionMode(mode: g7) {
        val wrapper = target as cd7
        (wrapper.b as ActionMode.Callback).onDestroyActionMode(wrapper.h(mode))
        val delegate = state as eq
        if (delegate.Z != null) {
            delegate.P.decorView.removeCallbacks(delegate.a0)
        }
        if (delegate.Y != null) {
            delegate.b0?.b()
            val animator = z29.b(delegate.Y)
            animator.a(0.0f)
            delegate.b0 = animator
            animator.d(zp(this, 2))
        }
        delegate.X = null
        val content = delegate.e0
        z29.a
        content.requestApplyInsets()
        delegate.L()
    }

    /**
     * The message is logged only when verbose logging is enabled. Messages without a name are
     * ignored and a missing params bundle becomes empty; params whose _o is "clx" go to target,
     * all others go to state, and a null receiver drops the event.
     */
    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        val locale = Locale.US
        val message = "Analytics listener received message. ID: $id, Extras: $extras"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val receiver: ec? = if ("clx" == params.getString("_o")) {
                target as p8d?
            } else {
                state as f79?
            }
            receiver?.c(name, params)
        }
    }

    /**
     * Each menu is wrapped once and cached in the map in wrapper.e, so repeated prepares hand the
     * same wrapped Menu to the callback.
     */
    fun onPrepareActionMode(mode: g7, menu: Menu): Boolean {
        val content = (state as eq).e0
        z29.a
        content.requestApplyInsets()
        val wrapper = target as cd7
        val callback = wrapper.b as ActionMode.Callback
        val frameworkMode = wrapper.h(mode)
        val menus = wrapper.e as kk7<Menu, Menu>
        var wrapped = menus.get(menu)
        if (wrapped == null) {
            wrapped = q95(wrapper.c as Context, menu as r85)
            menus.put(menu, wrapped)
        }
        return callback.onPrepareActionMode(frameworkMode, wrapped)
    }

    /**
     * state is cleared first so the next enqueue starts a new request; every session taken from
     * the set receives j with 1 when the error came from the request and 3 otherwise.
     */
    fun failAll(error: Exception?, thrownDuringRequest: Boolean) {
        state = null
        val sessions = target as HashSet<Any?>
        val pending = rx3.m(sessions)
        sessions.clear()
        val iterator = pending.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as wv1
            session.j(if (thrownDuringRequest) 1 else 3, error)
        }
    }

    /**
     * Status 0 sends result.a to the callback; any other status sends the status instead. Both run
     * on the executor held in state.
     */
    fun onTypefaceResult(result: q13) {
        val executor = state as dl2
        val callback = target as qb4
        val status = result.b
        if (status == 0) {
            val typeface = result.a
            executor.execute(c8b(4, callback, typeface))
            return
        }
        executor.execute(b4(callback, status, 1))
    }

    /**
     * Every session joins the set, but only when state is null does this one become active and
     * send message 1 with a fresh request to its handler; the others stay in the set until
     * failAll.
     */
    fun enqueue(session: wv1) {
        (target as HashSet<Any?>).add(session)
        if (state != null) {
            return
        }
        state = session
        val request = session.b.c()
        session.z = request
        val handler = session.s
        dx8.a
        handler.obtainMessage(
            1,
            vv1(oo4.h.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * Every entry goes to target; lx5 entries also go to recorder.j, and jx5 entries pass their L
     * to recorder.k.
     */
    fun record(entry: m90) {
        val recorder = state as ef7
        (target as pi5).g(entry)
        if (entry is lx5) {
            recorder.j(entry)
            return
        }
        if (entry is jx5) {
            recorder.k(entry.L)
        }
    }

    /**
     * Cancels any job in target and replaces state with a new jn starting at 0.
     */
    fun reset() {
        (target as ut7?)?.cancel(null)
        state = jn(ah3.y, 0.0f, null, 60)
    }

    override fun onError(e: Throwable) {
        (target as hl7).onError(e)
    }

    /**
     * Deltas at or below the density-converted 1.0 are ignored. The read runs in a snapshot scope
     * restored in finally; with f set, state continues toward the current value minus delta
     * (current 10, delta 4 gives 6), otherwise a new jn starts at -delta, and the new job goes to
     * target.
     */
    fun animateOffset(delta: Float, density: Density, scope: CoroutineScope) {
        if (delta <= density.dpToPx(1.0f)) {
            return
        }
        val snapshot = ad7.k()
        val readObserver = snapshot?.e()
        val previous = ad7.x(snapshot)
        try {
            val currentValue = (((state as jn).b as MutableState<Any?>).value as Number).toFloat()
            (target as ut7?)?.cancel(null)
            val animation = state as jn
            if (animation.f) {
                state = ad7.f(animation, currentValue - delta, 0.0f, 30)
            } else {
                state = jn(ah3.y, -delta, null, 60)
            }
            target = LaunchHandOn.launch(scope, null, ox(this, null, 10), 3)
        } finally {
            ad7.B(snapshot, previous, readObserver)
        }
    }

    /**
     * INITIAL_ENTRY is recorded by every Int-only constructor that uses the default branch.
     */
    companion object {
        @JvmField
        val DEFAULT_ENTRY = lx5()

        @JvmField
        val INITIAL_ENTRY = kx5()
    }
}
