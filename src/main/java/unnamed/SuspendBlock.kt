/*
 * Runs many small suspending bodies through one class, choosing the body by the kind fixed at
 * construction. A caller invokes a block as a two-argument function: invoke has create build a
 * fresh block that carries over the captured receiver, then starts its body right away with a Unit
 * result. Each body is a state machine kept in label. At label 0 it does its setup, sets label to
 * the state to resume in, and calls a suspending function. If that call suspends, the
 * COROUTINE_SUSPENDED marker is passed up, and a later resume enters invokeSuspend again in the
 * matching branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda bodies selected by [kind]; [label] is the resume state, or the target index for kinds 9 and 11. */
class SuspendBlock : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body used by create, invoke and invokeSuspend. It is fixed once built; the
     * arity-only constructor always sets it to 17, and create copies it into every fresh block.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver object of the body, cast to the type each kind expects; a wrong type fails with
     * ClassCastException at the cast. For kind 17 it holds the value passed to invoke, and the
     * body stores it here again before every suspension so that a resume can read it back.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Resume state: 0 on a fresh start, then 1 (or 2 for kinds 12 and 22) after a suspension. Any
     * other value reaches the illegal-state branch. Kinds 9 and 11 never suspend, so for them it
     * holds a target index instead of a state.
     */
    @JvmField
    var label = 0

    /**
     * Used only for kinds 9 and 11, where the index is kept in label. Their bodies never assign
     * label, so the index survives until the body reads it.
     */
    constructor(target: ScrollTarget, index: Int, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        captured = target
        label = index
    }

    /**
     * Used only by kind 17. The receiver is not known here; create puts it into captured after
     * construction.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        kind = 17
    }

    /**
     * General constructor for every kind whose only input is the captured receiver.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * Builds a new block for each invocation, so resume state from one run never leaks into the
     * next. It copies kind and captured, and for kinds 9 and 11 it also copies the index held in
     * label. Any kind not listed, including 28 and any value above it, falls into the last branch
     * and becomes a kind-28 countdown block.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> SuspendBlock(captured as WatchedSource, continuation, 0)
            1 -> SuspendBlock(captured as StoreOwner, continuation, 1)
            2 -> SuspendBlock(captured as StreamWatcher, continuation, 2)
            3 -> SuspendBlock(captured as EnglishRadioApp, continuation, 3)
            4 -> SuspendBlock(captured as Task, continuation, 4)
            5 -> SuspendBlock(captured as SuspendAction, continuation, 5)
            6 -> SuspendBlock(captured as EventListener, continuation, 6)
            7 -> SuspendBlock(captured as ForYouObserver, continuation, 7)
            8 -> SuspendBlock(captured as PreferencesHolder, continuation, 8)
            9 -> SuspendBlock(captured as ListState, label, continuation, 9)
            10 -> SuspendBlock(captured as AnimationHolder, continuation, 10)
            11 -> SuspendBlock(captured as PageScroller, label, continuation, 11)
            12 -> SuspendBlock(captured as FrameLoopOwner, continuation, 12)
            13 -> SuspendBlock(captured as LoaderOwner, continuation, 13)
            14 -> SuspendBlock(captured as Ticker, continuation, 14)
            15 -> SuspendBlock(captured as OffsetOwner, continuation, 15)
            16 -> SuspendBlock(captured as FloatAnimator, continuation, 16)
            // Kind 17 takes its receiver from the invocation argument rather than from the block
            // being copied. For example, invoking with a scope handle gives a fresh block whose
            // captured field is that handle.
            17 -> {
                val block = SuspendBlock(2, continuation)
                block.captured = value
                block
            }
            18 -> SuspendBlock(captured as EventSubscriber, continuation, 18)
            19 -> SuspendBlock(captured as Refresher, continuation, 19)
            20 -> {
                val block = SuspendBlock(captured as ScrollRequester, continuation, 20)
                val position = (value as PackedPosition).packed
                block
            }
            21 -> SuspendBlock(captured as StateObserver, continuation, 21)
            22 -> SuspendBlock(captured as GestureNode, continuation, 22)
            23 -> SuspendBlock(captured as ScopedWork, continuation, 23)
            24 -> SuspendBlock(captured as Function1<*, *>, continuation, 24)
            25 -> SuspendBlock(captured as BackgroundWork, continuation, 25)
            26 -> SuspendBlock(captured as SuspendTask, continuation, 26)
            27 -> SuspendBlock(captured as PagerOwner, continuation, 27)
            else -> SuspendBlock(captured as CountdownTimer, continuation, 28)
        }
    }

    /**
     * Entry point as a two-argument function: p2 is the completion to report to when a suspension
     * later finishes. It returns either the body's result or COROUTINE_SUSPENDED. Kind 20 builds
     * its fresh block directly instead of going through create.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        20 -> {
            val position = (p1 as PackedPosition).packed
            val continuation = p2 as Continuation<Any?>
            SuspendBlock(captured as ScrollRequester, continuation, 20).invokeSuspend(Result.success(Unit))
        }
        else -> (create(p1, p2 as Continuation<*>) as SuspendBlock).invokeSuspend(Result.success(Unit))
    }

    /**
     * Called on the first start with a Unit result and again on every resume with the result of
     * the suspended call. getOrThrow rethrows a failure from that call before any further step
     * runs.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Builds a buffered flow from a reader over the source, adds a transform step, and
            // collects it into a collector bound to the same source. It completes with Unit once
            // collection ends.
            0 -> {
                val source = captured as WatchedSource
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // A label that no branch expects means the block was resumed without
                        // having been started. Failures.illegalState reports this, and null is
                        // returned after it.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = FlowFactories.fromReader(SourceReader(source, 4))
                    val transform = SourceTransform(source, null, 7)
                    val marker = FlowDefaults.marker
                    val block = TransformBlock(transform, null, 0)
                    val buffered: BufferedFlow =
                        BufferedFlowImpl(block, flow, EmptyCoroutineContext, -2, OverflowPolicy.SUSPEND)
                    val collector = SourceCollector(source, 0)
                    // Set before collect so that a resume after collection takes the state-1
                    // branch instead of building the flow again.
                    label = 1
                    if (buffered.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Waits for the first store element that the predicate accepts and returns it. The
            // return value of first is passed up as it is, either the element or the suspension
            // marker; on a resume the element arrives in result.
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        return result.getOrThrow()
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.getOrThrow()
                val flow = (captured as StoreOwner).storeFlow()
                val predicate = StorePredicate(2, null, 0)
                label = 1
                return FlowQueries.first(flow, predicate, this)
            }

            // Collects the watcher's source flow into a collector bound to the watcher, and
            // completes with Unit when that flow ends.
            2 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val watcher = captured as StreamWatcher
                    val flow = watcher.source.flow
                    val collector = EventCollector(watcher, 2)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Collects the shared event bus flow into a collector bound to the captured
            // application object. Reaching the code after collection counts as a failure, not as a
            // normal end.
            3 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val events = EventBus.events
                    val collector = EventCollector(captured as EnglishRadioApp, 3)
                    label = 1
                    if (events.flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // collecting never completes normally
                Unreachable.fail()
                return null
            }

            // Runs the captured task through TaskRunner with a null second argument, and completes
            // with Unit once it returns.
            4 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val task = captured as Task
                    label = 1
                    if (TaskRunner.run(task, null, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Delegates to the captured action's suspending run, passing this block as its
            // continuation.
            5 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val action = captured as SuspendAction
                    label = 1
                    if (action.run(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Same pattern as kind 3, with a collector bound to the captured listener.
            6 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val events = EventBus.events
                    val collector = EventCollector(captured as EventListener, 4)
                    label = 1
                    if (events.flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // collecting never completes normally
                Unreachable.fail()
                return null
            }

            // Collects the shared updates stream into a collector bound to the observer, and
            // completes when that stream ends.
            7 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val updates = ForYouState.updates()
                    val collector = ForYouCollector(captured as ForYouObserver, 2)
                    label = 1
                    if (updates.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Reads one snapshot from the preferences store and returns it as a map. If the store
            // yields nothing, firstOrNull gives null and the result is an empty map.
            8 -> {
                val state = label
                val snapshot: Any?
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On a resume, the snapshot produced by firstOrNull arrives here as the result
                    // value.
                    snapshot = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val data = (captured as PreferencesHolder).store.data
                    label = 1
                    snapshot = FlowReads.firstOrNull(data, this)
                    if (snapshot === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val preferences = snapshot as PreferenceSnapshot?
                return if (preferences != null) preferences.asMap() else emptyMap<Any?, Any?>()
            }

            // Moves a list state to an item index without suspending; the index is held in label.
            // Pending prefetch work is dropped only when the position actually changes. For
            // example, at index 5 with offset 0, a target of 5 keeps the prefetcher, while a
            // target of 3 cancels it and clears its pending item and index.
            9 -> {
                result.getOrThrow()
                val listState = captured as ListState
                val index = label
                val position = listState.position
                if (position.index() != index || position.offset() != 0) {
                    val prefetcher = listState.prefetcher
                    prefetcher.cancel()
                    prefetcher.pendingItem = null
                    prefetcher.pendingIndex = -1
                    val owner = listState.owner
                }
                // Always written, even when the position already matched, so the offset is 0
                // afterwards. The stored key is cleared together with it.
                position.update(index, 0)
                position.lastKey = null
                // A remeasure is forced only when a remeasurement node is attached; with none, the
                // update waits for whatever measures the list next.
                val remeasurement = listState.remeasurement
                if (remeasurement != null) {
                    (remeasurement as RemeasureNode).forceRemeasure()
                }
                return Unit
            }

            // Animates the captured holder's float animation to 0 with a spring spec, and
            // completes with Unit when the animation returns.
            10 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animation = (captured as AnimationHolder).animation as FloatAnimation
                    val target: Float = 0.0f
                    val spec = AnimationSpecs.spring(0.0f, 400.0f, 1, 0.5f)
                    label = 1
                    if (Animations.animateTo(animation, target, spec, true, null, this, 8) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Jumps straight to the page index held in label, with no animation and no suspension.
            11 -> {
                result.getOrThrow()
                (captured as PageScroller).jumpToPage(label)
                return Unit
            }

            // Loops forever between two waits: a value from the signals channel (label 1) and,
            // when a frame tracker is present, the next frame (label 2). After each frame it
            // notifies the tracker.
            12 -> {
                val owner = captured as FrameLoopOwner
                val state = label
                // state 1 resumes inside the loop; states 0 and 2 first wait on the signal channel
                var resumeInLoop = false
                if (state != 0) {
                    if (state == 1) {
                        result.getOrThrow()
                        resumeInLoop = true
                    } else {
                        if (state != 2) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // A resume after a frame wait lands here. The tracker is notified just as
                        // in the loop body, and control then falls through to the signal wait, so
                        // the two waits keep alternating.
                        result.getOrThrow()
                        val tracker = owner.frameTracker
                        if (tracker != null) {
                            (tracker as FrameTrackerImpl).onFrame()
                        }
                    }
                } else {
                    result.getOrThrow()
                }
                if (!resumeInLoop) {
                    val signals = owner.signals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Leaves only by suspending, which breaks out and returns the marker, or by an
                // exception. Each pass does a frame wait if a tracker exists, then a signal wait
                // if a channel exists.
                while (true) {
                    if (owner.frameTracker != null) {
                        val listener = FrameListener(18)
                        label = 2
                        // Label is set to 2 before awaiting so that the resume runs the tracker
                        // notification in the state-2 branch.
                        if (FrameClocks.of(context).awaitFrame(FrameListenerAdapter(1, listener), this) === COROUTINE_SUSPENDED) {
                            break
                        }
                        val tracker = owner.frameTracker
                        if (tracker != null) {
                            (tracker as FrameTrackerImpl).onFrame()
                        }
                    }
                    val signals = owner.signals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }

            // Returns the loader's result as it is; a resume gets the loaded value back through
            // result in state 1.
            13 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        return result.getOrThrow()
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.getOrThrow()
                val loader = (captured as LoaderOwner).loader
                label = 1
                return loader.load(this)
            }

            // States 0 and 1 take the same path: both a fresh start and a resume after a delay
            // tick once and then delay again.
            14 -> {
                val state = label
                if (state != 0 && state != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                result.getOrThrow()
                // ticks once a second until cancelled
                do {
                    (captured as Ticker).tick()
                    label = 1
                } while (Delays.delay(1000L, this) !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }

            // Animates the owner's offset animator to 0 with default settings, and completes with
            // Unit when it returns.
            15 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val offset = (captured as OffsetOwner).offset
                    val target: Float = 0.0f
                    label = 1
                    if (FloatAnimator.animateTo(offset, target, null, null, this, 14) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Same as kind 15, but the captured object is itself the animator.
            16 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animator = captured as FloatAnimator
                    val target: Float = 0.0f
                    label = 1
                    if (FloatAnimator.animateTo(animator, target, null, null, this, 14) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Awaits one frame at a time while the captured scope's context stays active, and
            // completes with Unit as soon as it is not.
            17 -> {
                val state = label
                val scope: ScopeHandle
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = captured as ScopeHandle
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    scope = captured as ScopeHandle
                }
                // waits frame by frame while the scope stays active
                while (true) {
                    if (!ContextChecks.isActive(scope.scopeContext())) {
                        return Unit
                    }
                    val listener = IdleFrameListener(9)
                    // Stored again before the suspension because a resume reads the scope back
                    // from captured.
                    captured = scope
                    label = 1
                    if (FrameClocks.of(context).awaitFrame(listener, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Collects the subscriber source's event flow into a collector bound to the
            // subscriber; like kinds 3 and 6, a normal end of collection counts as a failure.
            18 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val subscriber = captured as EventSubscriber
                    val events = subscriber.source.events
                    val collector = EventCollector(subscriber, 7)
                    label = 1
                    if (events.flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // collecting never completes normally
                Unreachable.fail()
                return null
            }

            // Delegates to the refresher's suspending refresh, and completes with Unit when it
            // returns.
            19 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val refresher = captured as Refresher
                    label = 1
                    if (refresher.refresh(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Takes the requester's pending request, if any. With no request or no scroller it
            // completes at once with Unit; otherwise it scrolls to the request at the packed
            // offset.
            20 -> {
                val requester = captured as ScrollRequester
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val pending = requester.pendingRequest()
                    if (pending != null) {
                        val request = pending.component1() as ScrollRequest
                        // The pair holds the request first and its packed offset second; both are
                        // used as they are, without unpacking.
                        val offset = (pending.component2() as PackedOffset).packed
                        val scroller = requester.scroller
                        if (scroller != null) {
                            label = 1
                            val outcome = (scroller as ScrollerImpl).scrollTo(request, offset, this)
                            // Any result of scrollTo other than the suspension marker is reduced
                            // to Unit, so the body's result never depends on what the scroll
                            // returns.
                            if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
                return Unit
            }

            // Collects the repository's state stream into a collector bound to the observer.
            // Reaching the code after collection counts as a failure.
            21 -> {
                val observer = captured as StateObserver
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val stream = observer.repository.states()
                    val collector = EventCollector(observer, 9)
                    label = 1
                    if ((stream as StateStreamImpl).collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // collecting never completes normally
                Unreachable.fail()
                return null
            }

            // Runs the node's pointer input handler with the node as receiver. A resume accepts
            // state 1 or 2, although this path sets label to 2.
            22 -> {
                val node = captured as GestureNode
                val state = label
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler: PointerInputEventHandler = node.handler
                    label = 2
                    // the handler is a suspend extension, so it is started with this block as its completion
                    val body: suspend GestureNode.() -> Unit = { with(handler) { invoke() } }
                    if (body.startCoroutineUninterceptedOrReturn(node, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs the scoped work block inside Scopes.runScoped; its result is dropped and the
            // body completes with Unit.
            23 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val work = captured as ScopedWork
                    label = 1
                    val outcome = Scopes.runScoped(ScopedWorkBlock(work, null, 6), this)
                    if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Treats the captured one-argument function as a suspending function with no
            // parameters, passing this block as its continuation. Its result is dropped unless it
            // is the suspension marker.
            24 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = captured as Function1<Continuation<Any?>, Any?>
                    label = 1
                    if (block.invoke(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Runs a block built from the work and a fresh ResultHolder in the context from the
            // work's config. The value returned is dropped; only suspension is passed on.
            25 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val work = captured as BackgroundWork
                    label = 1
                    val holder = ResultHolder()
                    val outcome = Contexts.runIn(work.config.context, BackgroundWorkBlock(holder, work), this)
                    if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Invokes the captured task with this block as its continuation, and completes with
            // Unit when it returns.
            26 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val task = captured as SuspendTask
                    label = 1
                    if (task.invoke(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Scrolls the owner's page scroller to page 0 when a scroller exists; with none it
            // completes at once.
            27 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scroller = (captured as PagerOwner).pageScroller
                    if (scroller != null) {
                        label = 1
                        if (PageScroller.scrollToPage(scroller, 0, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }

            else -> {
                // Counts elapsed seconds while the timer is running. If it is not running at the
                // start, the body returns before the first delay. A resume in state 1 goes
                // straight to the counting loop.
                val timer = captured as CountdownTimer
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    if (!(timer.running.value as Boolean)) {
                        return Unit
                    }
                    label = 1
                    if (Delays.delay(1000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // counts seconds while running and finishes after 120
                do {
                    // Each pass adds one second and stores it before checking the limit. For
                    // example, 119 becomes 120, the timer finishes and the body returns; 50
                    // becomes 51 and the loop goes on if the timer is still running.
                    val elapsed = (timer.elapsedSeconds.value as Number).toInt() + 1
                    timer.elapsedSeconds.update(elapsed)
                    if (elapsed >= 120) {
                        timer.finish()
                        return Unit
                    }
                    // Checked after the increment, so a stop still counts the second that just
                    // passed.
                    if (!(timer.running.value as Boolean)) {
                        return Unit
                    }
                    label = 1
                } while (Delays.delay(1000L, this) !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
        }
    }
}
