/*
 * Runs eleven unrelated suspend lambda bodies from one class, choosing the body by taskId: a
 * speed-test session, a playback-position poller, a subtitle flow collector, a text-cursor drawer,
 * a request queue sender, a server speed ranking saver, a bitmap load, a recomposer run loop, a
 * slider state animation, a state-change emitter and a pager wait. Each constructor stores its
 * captured values in the shared untyped fields receiver, argument, extra, holder and payload.
 * create copies them into a fresh instance and adds the start value (scope or collector) where
 * that body needs it. invoke calls create and then invokeSuspend, which switches on taskId and
 * then on label and parks locals back in those fields across suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.EnglishRadioApp
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.roundToLong
import org.json.JSONArray
import org.json.JSONObject

/**
 * Suspend lambda body shared by several call sites; [taskId] selects the body and the
 * remaining fields hold the values it captured.
 */
class ScopedTaskLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point inside the chosen body: 0 means not yet started, each body sets it just before
     * a suspending call, and a value the body does not expect makes it throw
     * IllegalStateException.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed at construction; 0 to 9 pick their own bodies and every other value runs the pager
     * body, which create rebuilds with 10.
     */
    @JvmField val taskId: Int
    /**
     * Meaning depends on taskId: body 4 receives its scope here from create, while bodies 7, 8 and
     * 9 also use it to keep values across a suspension.
     */
    @JvmField var extra: Any? = null
    /**
     * Body 9 gets its collector here from create; elsewhere it holds a captured value such as the
     * animator, host or state object.
     */
    @JvmField var holder: Any? = null
    /**
     * The only field never reassigned after construction, so each body keeps its last captured
     * value here.
     */
    @JvmField val payload: Any?
    @JvmField var receiver: Any? = null
    /**
     * Reused across suspensions: body 7 keeps its observer handle here, body 8 its mutex, body 9
     * its tracker.
     */
    @JvmField var argument: Any? = null

    /**
     * Used for bodies 1, 2, 3 and 6, whose receiver is a captured object rather than the start
     * value; the arity 2 passed to super matches invoke's two parameters.
     */
    constructor(
        receiver: Any?,
        argument: Any?,
        extra: Any?,
        holder: Any?,
        payload: Any?,
        completion: Continuation<Any?>?,
        taskId: Int,
    ) : super(2, completion) {
        this.taskId = taskId
        this.receiver = receiver
        this.argument = argument
        this.extra = extra
        this.holder = holder
        this.payload = payload
    }

    /**
     * Body 7 constructor; receiver stays null until create stores the scope in it.
     */
    constructor(
        recomposer: Recomposer,
        coroutine: StateSyncCoroutine,
        dispatcher: FrameDispatcher,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        this.taskId = 7
        this.extra = recomposer
        this.holder = coroutine
        this.payload = dispatcher
    }

    /**
     * Body 8 constructor; the target state goes into receiver as a captured value, and create
     * passes it through unchanged.
     */
    constructor(
        animator: SliderAnimator,
        target: Any?,
        timeline: AnimationTimeline,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        this.taskId = 8
        this.holder = animator
        this.receiver = target
        this.payload = timeline
    }

    /**
     * Body 4 constructor; the scope is not known yet and arrives in extra when create runs.
     */
    constructor(
        host: ChannelHost,
        block: Function2<*, *, *>,
        options: TaskOptions?,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        this.taskId = 4
        this.holder = host
        this.payload = block
    }

    /**
     * Used for bodies 0, 5 and 10, which get their scope in receiver only after create builds the
     * copy.
     */
    constructor(
        argument: Any?,
        extra: Any?,
        holder: Any?,
        payload: Any?,
        completion: Continuation<Any?>?,
        taskId: Int,
    ) : super(2, completion) {
        this.taskId = taskId
        this.argument = argument
        this.extra = extra
        this.holder = holder
        this.payload = payload
    }

    /**
     * Body 9 constructor; the collector arrives in holder through create.
     */
    constructor(action: Function0<*>, completion: Continuation<Any?>?) : super(2, completion) {
        this.taskId = 9
        this.payload = action
    }

    /**
     * Builds the instance that actually runs: every branch re-reads this instance's captured
     * fields with the same casts and constructor shape, so a new start never shares label or
     * spilled values with an earlier run.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (taskId) {
            0 -> {
                val lambda =
                    ScopedTaskLambda(
                        argument as SpeedTestRunner,
                        extra as Function1<*, *>?,
                        holder as SpeedTestState,
                        payload as SpeedTestCallback,
                        continuation,
                        0,
                    )
                // The start value, a scope, goes into receiver because the four-value constructor
                // does not set it.
                lambda.receiver = value
                lambda
            }
            1 -> ScopedTaskLambda(
                receiver as ExoPlayer,
                argument as MutableState2<Any?>,
                extra as ValueSlider,
                holder as ValueSlider,
                payload as ProgressValue,
                continuation,
                1,
            )
            2 -> ScopedTaskLambda(
                receiver as DialogState,
                argument as MutableState2<Any?>,
                extra as SubtitleSource,
                holder as TimelineCursor,
                payload as FlowTarget,
                continuation,
                2,
            )
            3 -> ScopedTaskLambda(
                receiver as CanvasDrawer,
                argument as EditorValue,
                extra as DialogState,
                holder as SelectionState,
                payload as TextMeasurer,
                continuation,
                3,
            )
            4 -> {
                // Body 4 reads its scope from extra, so the start value is stored there.
                val lambda = ScopedTaskLambda(holder as ChannelHost, payload as Function2<*, *, *>, null, continuation)
                lambda.extra = value
                lambda
            }
            5 -> {
                val lambda =
                    ScopedTaskLambda(
                        argument as ArrayList<*>,
                        extra as HashMap<*, *>,
                        holder as HashMap<*, *>,
                        payload as EnglishRadioApp,
                        continuation,
                        5,
                    )
                lambda.receiver = value
                lambda
            }
            6 -> ScopedTaskLambda(
                receiver as BitmapLoaderScope,
                argument as BitmapRequest,
                extra as BitmapTarget,
                holder as BitmapOptions,
                payload as Bitmap?,
                continuation,
                6,
            )
            7 -> {
                val lambda =
                    ScopedTaskLambda(
                        extra as Recomposer,
                        holder as StateSyncCoroutine,
                        payload as FrameDispatcher,
                        continuation,
                    )
                lambda.receiver = value
                lambda
            }
            // Body 8 ignores the start value; its target is carried over from receiver.
            8 -> ScopedTaskLambda(
                holder as SliderAnimator,
                receiver,
                payload as AnimationTimeline,
                continuation,
            )
            9 -> {
                val lambda = ScopedTaskLambda(payload as Function0<*>, continuation)
                // Body 9 reads its collector from holder.
                lambda.holder = value
                lambda
            }
            else -> {
                // Any taskId outside 0 to 9 rebuilds as 10, so the copy runs the pager body.
                val lambda =
                    ScopedTaskLambda(
                        argument as ExtendedListener,
                        extra as PagingState,
                        holder as PagerLayout,
                        payload as DensityDelegate,
                        continuation,
                        10,
                    )
                lambda.receiver = value
                lambda
            }
        }
    }

    /**
     * Starts a new run: the first argument is cast to TaskScope, except for body 9 which takes a
     * ValueCollector, and the return value is either COROUTINE_SUSPENDED or what the body returned
     * without suspending.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (taskId) {
            0 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            2 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            3 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            4 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            5 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            6 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            7 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            8 -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            9 -> (create(p1 as ValueCollector, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
            else -> (create(p1 as TaskScope, p2 as Continuation<*>) as ScopedTaskLambda).invokeSuspend(Result.success(Unit))
        }

    /**
     * Dispatches on taskId, then on label. A result that carries an exception is rethrown through
     * getOrThrow at every resume point, so each body's catch and cleanup code sees failures from
     * the call it suspended in.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (taskId) {
            // Speed-test session: builds a connection snapshot around the runner's view, publishes
            // it in state.current while runner.run works, and clears it on every exit.
            0 -> {
                val state = holder as SpeedTestState
                val runner = argument as SpeedTestRunner
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as TaskScope
                        val view: View = runner.view
                        val controller = ViewController(view)
                        val snapshot = ConnectionSnapshot(runner.view, ScreenDensity(payload as SpeedTestCallback), controller)
                        // With the debug flag on, a StateTask watching the same controller is
                        // launched in the caller's scope alongside the run.
                        if (DebugFlags.enabled) {
                            ScopeLaunch.launch(scope, null, StateTask(state, controller, null, 2), 3)
                        }
                        (extra as ((ConnectionSnapshot) -> Unit)?)?.invoke(snapshot)
                        state.current = snapshot
                        try {
                            label = 1
                            // If run fails synchronously, the catch clears state.current before
                            // rethrowing, so no stale snapshot stays visible.
                            if (runner.run(snapshot, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            state.current = null
                            throw e
                        }
                    }
                    // Resuming after run suspended: a failure carried in result takes the same
                    // cleanup path as a synchronous one.
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        state.current = null
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The runner never completes normally.
                state.current = null
                // Reached only if run returns; state.current is cleared first, then the throw
                // signals that this path should not complete.
                throw KotlinNothingValueException()
            }
            // Poller that copies the player's duration and position into the two slider values and
            // a 0..1 progress every 200 ms, until cancellation interrupts the delay.
            1 -> {
                val state = holder as ValueSlider
                val player = receiver as ExoPlayer
                val end = extra as ValueSlider
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    // Labels 0 and 1 both enter the loop, because after each delay the loop starts
                    // over from the top.
                    0, 1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // While the flag state holds true, the values are left as they are but polling
                    // continues.
                    if (!((argument as MutableState2<Any?>).value as Boolean)) {
                        val source = player as PlayerPositionSource
                        // Negative durations and positions are clamped to 0 so the slider never
                        // gets a negative value.
                        val duration = source.duration.coerceAtLeast(0L)
                        val endValue = end as SliderValue
                        endValue.set(duration)
                        val position = source.currentPosition.coerceAtLeast(0L)
                        val stateValue = state as SliderValue
                        stateValue.set(position)
                        val progressValue = payload as ProgressValue
                        // Progress is position over duration, clamped: 30000 of 120000 gives 0.25,
                        // a position of 130000 clamps to 1.0, and a duration of 0 gives 0.0
                        // instead of dividing by zero.
                        val progress =
                            if (endValue.get() > 0L) {
                                (stateValue.get().toFloat() / endValue.get()).coerceIn(0.0f, 1.0f)
                            } else {
                                0.0f
                            }
                        (progressValue as MutableProgress).set(progress)
                    }
                    label = 1
                    // The only suspension point in this body, so a resume always returns here
                    // through label 1.
                    if (Delays.delay(200L, this) === suspended) {
                        return suspended
                    }
                }
            }
            // Collects a flow built from the state value into a FlowEmitter and releases the
            // dialog state when collection ends, whether normally or with an exception.
            2 -> {
                val player = receiver as DialogState
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val state = argument as MutableState2<Any?>
                            val flow = FlowUtilsKt.toFlow(StateReader(state, 3))
                            val emitter =
                                FlowEmitter(
                                    player,
                                    extra as SubtitleSource,
                                    holder as TimelineCursor,
                                    payload as FlowTarget,
                                )
                            label = 1
                            // collect returns only when the flow completes or throws; while it
                            // waits, this body stays suspended at label 1.
                            if (flow.collect(emitter, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // Release happens before the rethrow, so a failed or cancelled
                            // collection still frees the dialog state.
                            DialogStates.release(player)
                            throw e
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        DialogStates.release(player)
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Normal completion path; each of the three exit paths releases exactly once.
                DialogStates.release(player)
                return Unit
            }
            // Works out the rectangle of the cursor at the end of the selection and hands it to
            // the canvas drawer.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val canvas = receiver as CanvasDrawer
                        val text = argument as EditorValue
                        val style = (extra as DialogState).textState
                        val layout = (holder as SelectionState).layout
                        val measurer = payload as TextMeasurer
                        label = 1
                        // The selection's end offset is passed through measurer before it is used
                        // against the layout.
                        val offset = measurer.measure(TextRanges.end(text.selection))
                        // With text "abc" (length 3): offset 1 uses charRect(1), offset 3 is past
                        // the end and uses charRect(2), and offset 0 in empty text uses a
                        // rectangle built by measuring the text style.
                        val cursor =
                            if (offset < layout.input.text.content.length) {
                                layout.charRect(offset)
                            } else if (offset != 0) {
                                layout.charRect(offset - 1)
                            } else {
                                val size =
                                    TextStyles.measure(
                                        style.style as TextStyleSpec,
                                        style.density as DensityInfo,
                                        style.fontFamily as FontLoader,
                                    )
                                // Only the low 32 bits of the packed measurement are kept; they
                                // become the rectangle's last coordinate, with width fixed at 1.
                                CharRect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt())
                            }
                        // draw may suspend; on resume label 1 only rethrows any failure and the
                        // body returns Unit.
                        if ((canvas as DefaultCanvasDrawer).draw(cursor, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Queues a request envelope on the host's channel, starts a worker if none is active,
            // and suspends until the deferred gets its answer.
            4 -> {
                val host = holder as ChannelHost
                val scope = extra as TaskScope
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val deferred = CoreUtils.newDeferred()
                        val block = payload as Function2<*, *, *>
                        // A FlowStateHolder provider is wrapped around its state before being
                        // served; any other provider is passed as is.
                        val inherited = host.holder.provider()
                        val served: StateProvider =
                            if (inherited is FlowStateHolder) WrappedFlowState(inherited.state) else inherited
                        val envelope = RequestEnvelope(block, deferred, served, scope.scope(), null)
                        val queue = host.queue
                        // trySend never suspends; a closed channel throws its close cause, or a
                        // ClosedChannelError if it was closed without one.
                        val sent = queue.channel.trySend(envelope)
                        if (sent is ClosedResult) {
                            throw sent.cause ?: ClosedChannelError("Channel was closed normally")
                        }
                        // Only a result that is neither closed nor pending counts as enqueued; a
                        // pending result reaches the "Check failed." throw.
                        if (sent !is PendingResult) {
                            // The first request to raise the counter from 0 launches the worker:
                            // with count 0, this call launches it and leaves 1, and a second
                            // request reads 1 and relies on the worker already running.
                            if ((queue.activeCount.value as AtomicInteger).getAndIncrement() == 0) {
                                ScopeLaunch.launch(queue.scope, null, QueueWorker(queue, null, 19), 3)
                            }
                            label = 1
                            // The deferred's value is returned as this body's result, either at
                            // once or later through label 1.
                            val awaited = deferred.await(this)
                            return if (awaited === suspended) suspended else awaited
                        }
                        throw IllegalStateException("Check failed.")
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Runs the server speed test, saves the fastest host if there is one, and stores every
            // measurement as JSON in the app preferences.
            5 -> {
                val context: Context = payload as EnglishRadioApp
                val scope = receiver as TaskScope
                val suspended = COROUTINE_SUSPENDED
                val measured: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope is written back so it is still in receiver when the body
                        // resumes at label 1.
                        receiver = scope
                        label = 1
                        measured =
                            ScopeRunner.run(
                                SpeedTestTask(
                                    argument as ArrayList<*>,
                                    extra as HashMap<*, *>,
                                    holder as HashMap<*, *>,
                                    null,
                                ),
                                this,
                            )
                        if (measured === suspended) {
                            return suspended
                        }
                    }
                    // On resume, the test results come in as the resumed value.
                    1 -> measured = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val results = measured as SpeedTestResults
                val fastest = results.fastest
                // When no fastest server is found, the scope state is cleared and the stored host
                // is left unchanged.
                if (fastest != null) {
                    ScopeUtils.clearState(scope)
                    val applicationContext = context.applicationContext
                    val component = CoreUtils.entryPoint(applicationContext, AppEntryPoint::class.java) as AppEntryPoint
                    ((component as AppComponent).serverHostStoreProvider.get() as ServerHostStore).update(fastest)
                    val prefs =
                        context.applicationContext.getSharedPreferences("appPrefFile", 0)
                    prefs.edit().putString("fastest_rest_server_host", fastest).apply()
                } else {
                    ScopeUtils.clearState(scope)
                }
                // Each measurement becomes one object; a missing latency is written as
                // JSONObject.NULL so every object keeps the same four keys, for example
                // {"server":…, "latencyMs":null, "available":false, "measuredAt":…}.
                val array = JSONArray()
                for (item in results.all as Iterable<ServerMeasurement>) {
                    val obj = JSONObject()
                    obj.put("server", item.server)
                    val latency = item.latencyMs
                    if (latency != null) {
                        obj.put("latencyMs", latency.toLong())
                    } else {
                        obj.put("latencyMs", JSONObject.NULL)
                    }
                    obj.put("available", item.available)
                    obj.put("measuredAt", item.measuredAt)
                    array.put(obj)
                }
                val json = array.toString()
                val prefs =
                    context.applicationContext.getSharedPreferences("appPrefFile", 0)
                // Results are saved whether or not a fastest server was found; apply writes the
                // preference in the background without blocking this coroutine.
                prefs.edit().putString("server_speed_results", json).apply()
                return Unit
            }
            // Builds a BitmapLoadJob for the request key and returns whatever its load produces.
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val loader = receiver as BitmapLoaderScope
                        // The last argument is true when a bitmap was already captured in payload.
                        val request = BitmapLoadJob(
                            loader,
                            (argument as BitmapRequest).key,
                            0,
                            loader,
                            extra as BitmapTarget,
                            holder as BitmapOptions,
                            (payload as Bitmap?) != null,
                        )
                        label = 1
                        val resolved = request.load(loader, this)
                        // A direct result is returned at once; a suspended load returns its value
                        // through label 1.
                        return if (resolved === suspended) suspended else resolved
                    }
                    1 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Runs a recomposer: claims it for this job, registers a snapshot apply observer,
            // joins the running set, runs the recompose task, and always undoes the claim and
            // registration afterward.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val recomposer = extra as Recomposer
                val job: ParentJob
                val handle: ObserverHandle
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        job = Jobs.jobOf((receiver as TaskScope).scope())
                        // Under the state lock: a recorded close cause is rethrown, a state at or
                        // below ShuttingDown fails, and a second runner fails; only then is the
                        // job recorded as the runner.
                        synchronized(recomposer.stateLock) {
                            val cause = recomposer.closeCause
                            if (cause != null) {
                                throw cause
                            }
                            if ((recomposer.stateFlow.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                                throw IllegalStateException("Recomposer shut down")
                            }
                            if (recomposer.runnerJob != null) {
                                throw IllegalStateException("Recomposer already running")
                            }
                            recomposer.runnerJob = job
                            if (recomposer.pendingContinuation() != null) {
                                RuntimeErrors.report("called outside of runRecomposeAndApplyChanges")
                            }
                        }
                        // The apply observer is added under the registry lock after advancing the
                        // global snapshot; handle later removes it.
                        val callback = RecomposerCallback(recomposer, 4)
                        SnapshotRegistry.advance(SnapshotRegistry.emptyAction)
                        synchronized(SnapshotRegistry.lock) {
                            SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers + callback
                        }
                        handle = ObserverHandle(callback, 1)
                        // Add this recomposer to the shared linked set of running ones.
                        val info = recomposer.info
                        var current: LinkedSet
                        var updated: LinkedSet
                        // Lock-free append at the tail of a linked map of previous/next links:
                        // adding A to an empty set gives first = last = A with both links NONE;
                        // adding B then points A's next to B, gives B (A, NONE) and makes last B.
                        // If info is already present, updated is current and the loop ends; a
                        // failed compareAndSet retries with the new value.
                        do {
                            val registry = Recomposer.runningRecomposers
                            current = registry.value as LinkedSet
                            val none = Sentinel.NONE
                            val links = current.map
                            if (links.containsKey(info)) {
                                updated = current
                            } else if (current.isEmpty()) {
                                val map = links.put(info, Links(none, none))
                                updated = LinkedSet(info, info, map)
                            } else {
                                val last = current.last
                                val previous = links.get(last) as Links
                                val map = links.put(last, Links(previous.previous, info)).put(info, Links(last, none))
                                updated = LinkedSet(current.first, info, map)
                            }
                        } while (current !== updated && !registry.compareAndSet(current, updated))
                        try {
                            // The list of compositions is copied under the lock, and each scope
                            // entry's owner is released outside it.
                            val compositions = synchronized(recomposer.stateLock) {
                                recomposer.knownCompositions()
                            }
                            val size = compositions.size
                            for (i in 0 until size) {
                                for (entry in (compositions[i] as CompositionRef as CompositionNode).slots.slotValues) {
                                    val entryScope = if (entry is ScopeEntry) entry else null
                                    if (entryScope != null) {
                                        entryScope.owner?.release(entryScope, null)
                                    }
                                }
                            }
                            // The job and handle are spilled into receiver and argument so the
                            // cleanup after resume can reach them.
                            val task = RecomposeTask(holder as StateSyncCoroutine, payload as FrameDispatcher, null, 6)
                            receiver = job
                            argument = handle
                            label = 1
                            if (ScopeRunner.run(task, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // A failure is kept rather than thrown, so the cleanup below runs
                            // first.
                            failure = e
                        }
                    }
                    1 -> {
                        handle = argument as ObserverHandle
                        job = receiver as ParentJob
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Cleanup for both the normal and the failed path: the observer is disposed, the
                // runner slot is cleared only if it still holds this job, the recomposer leaves
                // the running set, and any kept failure is rethrown last.
                handle.dispose()
                synchronized(recomposer.stateLock) {
                    if (recomposer.runnerJob === job) {
                        recomposer.runnerJob = null
                    }
                    if (recomposer.pendingContinuation() != null) {
                        RuntimeErrors.report("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RunningRecomposers.remove(recomposer.info)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }
            // Moves a slider animator to target: resets toward the new target, reads the composed
            // state under the mutex, runs animations for a frame if needed, then seeks to the end,
            // updates the state and finishes with fraction 0.
            8 -> {
                val targetVector = SliderAnimator.targetVector
                val timeline = payload as AnimationTimeline
                var velocity = SliderAnimator.defaultVelocity
                val target = receiver
                val animator = holder as SliderAnimator
                val suspended = COROUTINE_SUSPENDED
                // 2: run the animations next, 3: re-check the target, 4: finish.
                var stage: Int =
                    when (label) {
                        // Label 0 is a fresh start and label 1 resumes after the mutex was
                        // acquired, with owner and mutex taken back from extra and argument.
                        0, 1 -> {
                            val mutex: AnimationMutex
                            val owner: SliderAnimator
                            if (label == 0) {
                                result.getOrThrow()
                                val current = (animator.currentStateValue as ObservableCell).value
                                // A new target resets animations, fraction and timeline play time,
                                // records the previous state and then sets the current state cell
                                // to target.
                                if (target != current) {
                                    animator.resetAnimations()
                                    animator.setFraction(0.0f)
                                    timeline.setTarget(target)
                                    timeline.setPlayTime(0L)
                                    animator.updateState(current)
                                    (animator.currentStateValue as ObservableCell).value = target
                                }
                                mutex = animator.mutex
                                argument = mutex
                                extra = animator
                                label = 1
                                if (mutex.lock(this) === suspended) {
                                    return suspended
                                }
                                owner = animator
                            } else {
                                owner = extra as SliderAnimator
                                mutex = argument as AnimationMutex
                                result.getOrThrow()
                            }
                            // The composed state is read while holding the mutex, and unlock runs
                            // in finally so a failing read cannot leave it locked.
                            val composed =
                                try {
                                    owner.composedState
                                } finally {
                                    mutex.unlock(null)
                                }
                            // If the composed state already matches, animations are skipped;
                            // otherwise one frame is awaited, through the context's frame clock
                            // while lastFrameTime holds Long.MIN_VALUE and through awaitNextFrame
                            // otherwise.
                            if (target == composed) {
                                3
                            } else {
                                argument = null
                                extra = null
                                label = 2
                                val waited =
                                    if (animator.lastFrameTime == Long.MIN_VALUE) {
                                        FrameClocks.from(context).awaitFrame(animator.frameCallback, this)
                                    } else {
                                        animator.awaitNextFrame(this)
                                    }
                                if (waited === suspended) {
                                    return suspended
                                }
                                2
                            }
                        }
                        // Labels 2, 3 and 4 resume into the stage of the same number, so the stage
                        // checks below continue where the body left off.
                        2 -> {
                            result.getOrThrow()
                            2
                        }
                        3 -> {
                            result.getOrThrow()
                            3
                        }
                        4 -> {
                            result.getOrThrow()
                            4
                        }
                        // Label 5 is resuming after finish; only the fraction reset is left.
                        5 -> {
                            result.getOrThrow()
                            animator.setFraction(0.0f)
                            return Unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                if (stage == 2) {
                    label = 3
                    if (animator.runAnimations(this) === suspended) {
                        return suspended
                    }
                    stage = 3
                }
                if (stage == 3) {
                    // If the target state already equals target, the body returns without seeking
                    // or finishing.
                    if ((animator.targetStateValue as ObservableCell).value == target) {
                        return Unit
                    }
                    // A fraction below 1 sets up a seek state that plays the remaining part,
                    // unless an existing state has no spec.
                    if (animator.fraction() < 1.0f) {
                        var state = animator.seekState
                        // Starting velocity: with a spec it is taken from the spec at the current
                        // progress; without one but with progress it is one over the duration in
                        // seconds, e.g. 500000000 ns gives 0.5 s and velocity 2.0.
                        if (state == null || null != state.spec) {
                            val spec = if (state != null) state.spec else null
                            if (spec != null && state != null) {
                                val time = state.progressNanos
                                val start = state.startVector
                                val previous = state.velocity
                                velocity = spec.getVelocity(time, start, targetVector, previous ?: velocity) as VelocityVector
                            } else if (state != null && state.progressNanos != 0L) {
                                val duration = state.duration
                                // A duration of Long.MIN_VALUE falls back to the animator's total
                                // duration.
                                val seconds = (if (duration == Long.MIN_VALUE) animator.totalDurationNanos else duration) / 1E9f
                                if (!(seconds <= 0.0f)) {
                                    velocity = VelocityVector(1.0f / seconds)
                                }
                            }
                            if (state == null) {
                                state = SeekState()
                            }
                            val start = state.startVector
                            state.spec = null
                            state.finished = false
                            state.startValue = animator.fraction()
                            start.set(animator.fraction(), 0)
                            state.duration = animator.totalDurationNanos
                            val total = state.duration
                            state.progressNanos = 0L
                            state.velocity = velocity
                            // Remaining time is the unplayed share of the total: fraction 0.25 of
                            // 400000000 ns leaves 300000000 ns.
                            state.remainingNanos = ((1.0 - animator.fraction()) * total).roundToLong()
                            animator.seekState = state
                        }
                    }
                    argument = null
                    extra = null
                    label = 4
                    if (animator.animateToEnd(this) === suspended) {
                        return suspended
                    }
                }
                // The state is recorded before finish, and the fraction resets to 0 once finish
                // returns, either here or at label 5.
                animator.updateState(target)
                label = 5
                if (animator.finish(this) === suspended) {
                    return suspended
                }
                animator.setFraction(0.0f)
                return Unit
            }
            // Emits the value of action to the collector, and emits again when reading it again
            // gives a different value after the tracker signals a change on the channel.
            9 -> {
                val action = payload as Function0<*>
                val suspended = COROUTINE_SUSPENDED
                val collector: ValueCollector
                val tracker: StateReadTracker
                val channel: SignalChannel
                var current: Any? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        collector = holder as ValueCollector
                        // A new tracker with a fresh read manager and a signal channel; the
                        // manager is disposed when the body ends.
                        tracker = StateReadTracker(8)
                        tracker.manager = SnapshotReadManager()
                        channel = SignalChannels.create(1, 6, null)
                    }
                    // Resuming at 1, 2 or 3 restores the last value, channel, tracker and
                    // collector from the fields spilled before suspending.
                    1, 2, 3 -> {
                        current = receiver
                        channel = extra as SignalChannel
                        tracker = argument as StateReadTracker
                        collector = holder as ValueCollector
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 2 means the body resumed from receive, so the wait below is skipped and
                // the loop reads again at once.
                val resumedAfterWait = label == 2
                try {
                    if (label == 0) {
                        // The first read is emitted without a comparison, and all four fields are
                        // spilled before the emit can suspend.
                        current = tracker.observe(channel, action)
                        holder = collector
                        argument = tracker
                        extra = channel
                        receiver = current
                        label = 1
                        if (collector.emit(current, this) === suspended) {
                            return suspended
                        }
                    } else {
                        result.getOrThrow()
                    }
                    // After an emission, wait for the next change before reading again.
                    if (!resumedAfterWait) {
                        holder = collector
                        argument = tracker
                        extra = channel
                        receiver = current
                        label = 2
                        // The first wait after the initial emission, reached at label 0, 1 or 3.
                        if (channel.receive(this) === suspended) {
                            return suspended
                        }
                    }
                    // Each signal causes a new read, and only a changed value is emitted: reads of
                    // 1, 1, 2 emit 1 and then 2.
                    do {
                        val next = tracker.observe(channel, action)
                        if (next != current) {
                            holder = collector
                            argument = tracker
                            extra = channel
                            receiver = next
                            label = 3
                            if (collector.emit(next, this) === suspended) {
                                return suspended
                            }
                            current = next
                        }
                        holder = collector
                        argument = tracker
                        extra = channel
                        receiver = current
                        label = 2
                    } while (channel.receive(this) !== suspended)
                    // Reached when receive suspends; the next resume enters through label 2.
                    return suspended
                } catch (e: Throwable) {
                    (tracker.manager as ReadManagerBase?)?.unsubscribe(channel)
                    // On any exception, cancellation included, the channel is unsubscribed and the
                    // manager disposed and cleared before rethrowing; a manager that is already
                    // gone is reported.
                    val manager = tracker.manager as ReadManagerBase?
                    if (manager == null) {
                        StateErrors.report("Called dispose on a manager that has been disposed of")
                    }
                    manager!!.dispose()
                    tracker.manager = null
                    throw e
                }
            }
            else -> {
                // Waits on ZoneSignal with a RequestCoroutine built from the captured paging
                // state, layout and density; the body returns Unit once the wait completes.
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = receiver as TaskScope
                        val reason = argument as ExtendedListener
                        val restart = RequestCoroutine(
                            scope,
                            extra as PagingState,
                            holder as PagerLayout,
                            payload as DensityDelegate,
                            null,
                        )
                        label = 1
                        // The captured listener and the restart coroutine are passed together; a
                        // resume at label 1 only rethrows a failure.
                        if (ZoneSignal.await(reason, restart, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
