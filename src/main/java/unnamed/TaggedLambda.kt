/*
 * Packs many small one-argument callbacks into a single Function1 class. Each instance holds a
 * captured target and an integer tag, and invoke switches on the tag to cast both the target and
 * the argument to the types that branch expects. Because the tag is fixed at construction, a
 * target whose type does not match the tag only fails with a ClassCastException when invoke runs.
 * Branches either change the target and then return Unit, or return a computed value such as a
 * clamped scroll delta, a Boolean or a new action object.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import com.valsania.englishradio.views.tabviews.radio.RadioV2DockState
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt
import com.valsania.englishradio.views.tabviews.radio.`RadioV2ScreenKt$RadioV2Screen$lambda$114$0$$inlined$onDispose$1`
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`

class TaggedLambda : Function1<Any?, Any?> {
    /**
     * Selects the branch that invoke runs. There is no range check, so any value not matched by an
     * earlier branch falls to the else branch, which expects an ItemViewState target.
     */
    val tag: Int
    /**
     * Its concrete type depends on tag. It is cast without a check inside invoke, so it may be
     * null only where the branch casts to a nullable type, as the Window? branch does.
     */
    val target: Any?

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Wraps another TaggedLambda with tag 24, so invoke forwards menu data from MenuDataNode
     * arguments to that wrapped callback.
     */
    constructor(target: TaggedLambda, ee: MultiFunctionAdapter) : this(target, 24)

    override fun invoke(p1: Any?): Any? {
        // Every branch without an explicit return falls out of the when and returns Unit at the
        // end.
        when (tag) {
            0 -> {
                val state = target as RadioV2DockState
                val ta = p1 as SemanticsScope
                SettingsKeys.setDockState(ta, state.dockState())
            }
            1 -> {
                val ref = target as Ref.FloatRef
                // Resets the shared float reference to zero on every call, whatever the argument
                // is.
                ref.element = 0f
            }
            2 -> {
                val map = target as Map<String, Any>
                val j = p1 as ComposeScope
                val s = RadioV2ScreenKt.RADIO_V2_OPEN_PICK
                return `RadioV2ScreenKt$RadioV2Screen$lambda$114$0$$inlined$onDispose$1`(map)
            }
            3 -> {
                val c = target as CompositionSlot as SlotContext
                c.accept(p1)
            }
            4 -> {
                val ar = target as RecomposerHost
                val e = p1 as Throwable?
                val e1 = CancellationException("Recomposer effect job completed")
                e1.initCause(e)
                // Holding stateLock keeps the state change, the job cancel and the pendingWork
                // reset together. If a runner job exists, the state moves to ShuttingDown and the
                // final step waits for a completion handler. If there is no runner job, the close
                // cause is stored and the state goes straight to ShutDown.
                synchronized(ar.stateLock) {
                    val d = ar.runnerJob
                    if (d != null) {
                        ar.state.updateState(null, RecomposerState.ShuttingDown)
                        d.cancel(e1)
                        ar.pendingWork = null
                        d.invokeOnCompletion(JobCompletionHandler(11, ar, e))
                    } else {
                        ar.closeCause = e1
                        ar.state.updateState(null, RecomposerState.ShutDown)
                    }
                }
            }
            5 -> {
                val dis = target as Dispatcher
                val event = p1 as Event
                dis.dispatch(event)
            }
            6 -> {
                val gv = target as Session
                val s = p1 as String
                gv.textState.updateState(null, s)
            }
            7 -> {
                val c = (target as KeyedSlotTable).filter
                // A null filter accepts everything, so every element passes.
                return if (c != null) c.test(p1) else true
            }
            8 -> {
                val t = target as OffsetScroller
                val floatValue = p1 as Float
                // Adds the delta and the fraction left over from the previous call, clamps the sum
                // to between 0 and max, and applies only the whole-pixel part. Example: offset 10,
                // remainder 0.3, delta 2.5 and max 100 give f 12.8, f1 2.8 and round 3, so the new
                // offset is 13 and the remainder is -0.2.
                val f = t.currentOffset() + floatValue + t.remainder
                val coerceIn = f.coerceIn(0.0f, (t.maxState as MutableIntValue).getIntValue().toFloat())
                val z1 = f == coerceIn
                val f1 = coerceIn - t.currentOffset()
                val round = Math.round(f1)
                val i = t.currentOffset() + round
                (t.offsetState as MutableIntValue).setIntValue(i)
                // keep the fractional part for the next scroll delta
                t.remainder = f1 - round
                // If nothing was clamped, the full requested delta is reported as consumed;
                // otherwise only the clamped distance is. Example: offset 98, delta 5, max 100 and
                // remainder 0 return 2.
                return if (!z1) f1 else floatValue
            }
            9 -> {
                val r = target as OffsetResolver
                val wt = p1 as SizeValue
                val c = r.resolve(r.anchor, wt.packedValue, r.bounds)
                return SizeValue(c)
            }
            10 -> {
                val v = target as ProductListOwner
                val s = p1 as String
                (v.queryState as StateHolder).value = s
                v.queryListener.onQueryChanged(s)
            }
            11 -> {
                val vf = target as Selector
                val tb = p1 as PointerChange
                // Consumes the change only when the selector accepts its pointer type; all other
                // changes pass through untouched.
                if (vf.matches(tb.pointerType)) {
                    tb.consume()
                }
            }
            12 -> {
                val ref = target as Ref.BooleanRef
                val input = p1 as TextInput
                // Clears the flag once any input has non-empty text. This branch never sets it
                // back to true, so over several calls it stays true only if every text was empty.
                if (input.state.value.content.text.length > 0) {
                    ref.element = false
                }
            }
            13 -> {
                val hb = target as Controller
                val s = p1 as String
                hb.textState.updateState(null, s)
            }
            14 -> {
                // Both sequence branches pass the element and the captured collection to helpers
                // of the sequence minus operation and return their results as given.
                return `SequencesKt___SequencesKt$minus$2`.a(p1, target as Array<Any>)
            }
            15 -> {
                return `SequencesKt___SequencesKt$minus$4`.a(target as List<Any>, p1)
            }
            16 -> {
                val vf = target as Source
                val cs = p1 as ComposeScope
                return Action2(vf, 19)
            }
            17 -> {
                val ul = target as SnapshotManager
                val f = ul.currentFlow
                if (ul.currentFlow != f) {
                    ErrorLogger.report("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }

                // Stores watched objects compactly. The first one goes in
                // workingSoleWatchedObject; on the next call both objects move into a new
                // ObjectSet, and later objects go into that set. At most one of the two fields
                // should be non-null, and a report is made when that does not hold.
                val mutableSet = ul.workingWatchSet
                val el = ul.workingSoleWatchedObject
                if (mutableSet == null) {
                    if (el == null) {
                        ul.workingSoleWatchedObject = p1
                    } else {
                        val kj = ObjectSet()
                        kj.add(el)
                        kj.add(p1)
                        ul.workingWatchSet = kj
                        ul.workingSoleWatchedObject = null
                    }
                } else {
                    if (el != null) {
                        ErrorLogger.report("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    mutableSet.add(p1)
                }
            }
            18 -> {
                val d = target as Key2
                val w = p1 as Wrapper
                return w.key == d
            }
            19 -> {
                val mq = target as Table
                // Under the table lock, this creates the value map for the current scope on first
                // use and registers it in scopeToValues before recording the read, so each scope
                // gets one map. currentScope must be non-null, or the !! throws.
                synchronized(mq.lock) {
                    val i = mq.observer
                    val b1 = i.currentScope!!
                    val d = i.currentToken
                    var c3 = i.currentScopeValues
                    if (c3 == null) {
                        c3 = ValueIntMap()
                        i.currentScopeValues = c3
                        i.scopeToValues.set(b1, c3)
                    }
                    i.recordRead(p1, d, b1, c3)
                }
            }
            20 -> {
                val nw = target as Pipe
                val cs = p1 as ComposeScope
                return Action2(nw, 21)
            }
            21 -> {
                val window = target as Window?
                val cs = p1 as ComposeScope

                // Saves the soft-input mode before changing it. It stays null when there is no
                // window or no attributes, and the restore object receives it along with the
                // window.
                var prevSoftInputMode: Int? = null
                if (window != null) {
                    val params: WindowManager.LayoutParams? = window.attributes
                    if (params != null) {
                        prevSoftInputMode = params.softInputMode
                    }
                }
                if (window != null) {
                    // 16 = SOFT_INPUT_ADJUST_RESIZE
                    window.setSoftInputMode(16)
                }

                return SoftInputModeRestore(prevSoftInputMode, window, 3)
            }
            22 -> {
                val drawable = target as Drawable
                val fa = p1 as Draw
                val zs = fa.drawContext().canvas()
                // size is packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits
                val width = Float.fromBits((fa.size() shr 32).toInt()).toInt()
                val height = Float.fromBits((fa.size() and 0xffffffffL).toInt()).toInt()
                // Sizes the drawable to the whole draw area from the origin before drawing it onto
                // the native canvas.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(CanvasAdapter.nativeCanvas(zs))
            }
            23 -> {
                val k = target as Event4
                val f = p1 as Function1<Any?, Any?>
                // Calls the supplied function with the captured event, reversing the usual roles
                // of target and argument.
                f(k)
            }
            24 -> {
                val fn = target as TaggedLambda
                val ml = p1 as Node

                // Only menu data nodes are forwarded to the wrapped callback and answered with
                // true; any other node is reported and yields null.
                if (ml is MenuDataNode) {
                    fn(ml.menuData)
                    return true
                } else {
                    Logger2.reportError("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                return null
            }
            25 -> {
                val n = target as Scrollable
                var floatValue = p1 as Float

                // Clamps the delta so the value stays between 0 and max, applies it, and returns
                // the amount consumed. Example: value 8, max 10 and delta 5 give lastValue 13, so
                // the delta becomes 2 and the value ends at 10.
                val lastValue = n.currentValue() + floatValue
                val b = n.maxState as MutableFloatValue
                if (lastValue > b.getFloatValue()) {
                    floatValue = b.getFloatValue() - n.currentValue()
                } else if (lastValue < 0.0f) {
                    floatValue = -n.currentValue()
                }

                val offset = n.currentValue() + floatValue
                (n.valueState as MutableFloatValue).setFloatValue(offset)
                return floatValue
            }
            26 -> {
                val d = target as Key
                var un1 = p1 as Record
                // Sets the captured key only on a Variant2 or Variant item whose target is still
                // null, returning a copy of the record with the new item. Records whose item
                // already has a target, or that is neither variant, come back unchanged.
                val a1 = un1.item as RangeItem
                if (a1 is Variant2) {
                    val a1b = (a1 as Variant2).target
                    if (a1b == null) {
                        return Record.copyWith(un1, Variant2((a1 as Variant2).label, d), 0, 14)
                    }
                }
                if (a1 is Variant) {
                    val a1c = (a1 as Variant).target
                    if (a1c == null) {
                        return Record.copyWith(un1, Variant((a1 as Variant).label, d), 0, 14)
                    }
                }

                return un1
            }
            27 -> {
                val oj = target as Model
                val sz = p1 as SizeValue
                // Accepts every size and returns true without reading the value.
                return true
            }
            28 -> {
                return TypeReference.a(target as TypeReference, p1 as KTypeProjection)
            }
            else -> {
                val fu = target as ItemViewState
                val uris = p1 as List<Uri>
                // Appends one Item per URI in list order, then refreshes and notifies.
                fu.items.addAll(uris.map { Item(it) })
                fu.refresh()
                fu.notifyChanged()
                fu.notifyChanged()
            }
        }

        return Unit
    }
}
