/*
 * A single Runnable that carries many unrelated deferred jobs. The kind number fixed at
 * construction picks a branch in run(), and target is cast to the object that branch works on.
 * Some branches post the same instance again to form a loop that runs until a stop condition
 * holds: playback progress polling every 200 ms, and list auto-scroll once per animation frame.
 * Others hand work on: the realtime branch chains installation id and token tasks, the constraint
 * branch starts a delegate worker, and the stream branches relay ready and closed callbacks.
 * collectInvalidatedIds is used only by the kind 20 branch and expects target to be a
 * TableInvalidationTracker.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.ranges.RangesKt;

public final class TaskRunner implements Runnable{

    /**
     * Set once at construction and selects the run() branch; any value without its own case falls
     * to the default BufferedStream branch.
     */
    public final int kind;
    /**
     * Receiver for the selected branch; run() casts it to the type that branch expects, so pairing
     * a kind with the wrong object throws ClassCastException when the task runs.
     */
    public final Object target;

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            // Playback progress loop. While the player is playing, it publishes the position as a
            // fraction of the duration and posts itself again after 200 ms. A null player, a
            // stopped player or any exception from the player ends the loop, because nothing is
            // posted again.
            case 5:
                BlogBaseViewModel blogBaseViewModeli = (BlogBaseViewModel) this.target;
                MediaPlayer mediaPlayer = blogBaseViewModeli.player;
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            int duration = mediaPlayer.getDuration();
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            // coerceAtLeast keeps the divisor at 1 or more, so a duration of 0 is
                            // never used as the divisor; e.g. position 30000 of 120000 ms gives
                            // 0.25.
                            blogBaseViewModeli.volume.update(null, (currentPosition) / (float) (Integer) RangesKt.coerceAtLeast(Integer.valueOf(duration), 1));
                            blogBaseViewModeli.mainHandler.postDelayed(this, 200L);
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            // posted is cleared first so this step can be posted again. While the drag helper
            // still reports settling, it continues toward targetState. Once settling stops, it
            // calls F(targetState) only when P is 2.
            case 6:
                jm0 settlingTracker = (jm0) this.target;
                settlingTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTracker.continueSettlingToState(settlingTracker.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.P == 2) {
                        bottomSheetBehavior.F(settlingTracker.targetState);
                        return;
                    }
                    return;
                }
            // canConnect is read and connectionRunning is set under the connection's monitor, so
            // two runs at the same time cannot both start a connection; the inner block reenters
            // the same monitor.
            case 7:
                RealtimeConnection realtimeConnection = (RealtimeConnection) this.target;
                boolean a;
                synchronized (realtimeConnection) {
                    a = realtimeConnection.canConnect();
                    if (a) {
                        synchronized (realtimeConnection) {
                            realtimeConnection.connectionRunning = true;
                        }
                    }
                }
                if (a) {
                    BackoffMetadata backoffMetadata = realtimeConnection.metadataStore.getBackoffMetadata();
                    // While the current time is before backoffEndTime, the attempt is deferred
                    // through retryAfterBackoff instead of starting a fetch.
                    if (new Date(System.currentTimeMillis()).before(backoffMetadata.backoffEndTime)) {
                        realtimeConnection.retryAfterBackoff();
                    } else {
                        InstallationsClient installationsClient = (InstallationsClient) realtimeConnection.installations;
                        // Id and token are requested together. whenAllComplete waits for both
                        // whether they succeed or fail, so the TaskDispatcher2 step receives both
                        // tasks. A second whenAllComplete then runs CaseDispatcher after that step
                        // finishes, success or not, on the same executor.
                        Task idTask = installationsClient.getId();
                        Task tokenTask = installationsClient.getToken();
                        Task continueWithTask = Tasks.whenAllComplete((Task<?>[]) new Task[]{idTask, tokenTask}).continueWithTask(realtimeConnection.executor, new TaskDispatcher2(2, realtimeConnection, idTask, tokenTask));
                        Tasks.whenAllComplete((Task<?>[]) new Task[]{continueWithTask}).continueWith(realtimeConnection.executor, new CaseDispatcher(10, realtimeConnection, continueWithTask));
                    }
                }
                return;
            // Same 200 ms polling loop as kind 5, writing the fraction into playbackProgress.
            case 18:
                RadioPlayerViewModel radioPlayerViewModel = (RadioPlayerViewModel) this.target;
                MediaPlayer mediaPlayer2 = radioPlayerViewModel.mediaPlayer;
                if (mediaPlayer2 != null) {
                    try {
                        if (mediaPlayer2.isPlaying()) {
                            int duration2 = mediaPlayer2.getDuration();
                            int currentPosition2 = mediaPlayer2.getCurrentPosition();
                            ProgressState progressState = radioPlayerViewModel.playbackProgress;
                            progressState.update(null, (currentPosition2) / (float) (Integer) RangesKt.coerceAtLeast(Integer.valueOf(duration2), 1));
                            radioPlayerViewModel.mainHandler.postDelayed(this, 200L);
                            return;
                        }
                    } catch (Exception e2) {
                    }
                }
                return;
            // Same loop again, writing into volumeState; it stops once the player is null, not
            // playing or throws.
            case 4:
                AudioClipViewModel audioClipViewModel = (AudioClipViewModel) this.target;
                MediaPlayer mediaPlayer3 = audioClipViewModel.mediaPlayer;
                if (mediaPlayer3 != null) {
                    try {
                        if (mediaPlayer3.isPlaying()) {
                            int duration3 = mediaPlayer3.getDuration();
                            int currentPosition3 = mediaPlayer3.getCurrentPosition();
                            audioClipViewModel.volumeState.update(null, (currentPosition3) / (float) (Integer) RangesKt.coerceAtLeast(Integer.valueOf(duration3), 1));
                            audioClipViewModel.mainHandler.postDelayed(this, 200L);
                            return;
                        }
                    } catch (Exception e3) {
                    }
                }
                return;
            case 16:
                androidx.fragment.app.b fragment = (androidx.fragment.app.b) this.target;
                if (fragment.m0 != null) {
                    fragment.l();
                    return;
                }
                return;
            case 1:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.x == null) {
                    appStartTrace.y = new Timer();
                    return;
                }
                return;
            case 15:
                // State 1 cancels the running animation before fading, state 2 fades directly, and
                // any other state returns without change. Both fading paths set state 3 and
                // animate down to 0 over 500 ms.
                ScrollbarFader scrollbarFader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = scrollbarFader.animator;
                int i2 = scrollbarFader.animationState;
                if (i2 == 1) {
                    valueAnimator.cancel();
                } else if (i2 != 2) {
                    return;
                }
                scrollbarFader.animationState = 3;
                // Starting from getAnimatedValue continues from wherever the cancelled or current
                // animation stood instead of jumping.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            // Drops the client entry keyed by the binder of this connection's messenger.
            case 25:
                MessengerConnection messengerConnection = (MessengerConnection) this.target;
                ClientRegistry clientRegistry = messengerConnection.service.clients;
                MessengerHandle messengerHandle = messengerConnection.handle;
                clientRegistry.remove(((Messenger) messengerHandle.messenger).getBinder());
                return;
            case 22:
                ((PendingAction) this.target).perform();
                return;
            // Under the transport lock, the stream limit is raised to Integer.MAX_VALUE and
            // checkState requires that no stream is pending yet. The start task is handed to the
            // executor only after the lock is released.
            case 27:
                StreamTransport streamTransport = (StreamTransport) this.target;
                synchronized (streamTransport.lock) {
                    streamTransport.maxConcurrentStreams = Integer.MAX_VALUE;
                    NodeKind.checkState("Pending streams detected during transport start. RPCs should not be started before transport is ready.", streamTransport.pendingStreams.isEmpty());
                }
                streamTransport.executor.execute(streamTransport.startTask);
                return;
            // Doubles the keepalive time only if it still equals the value this task read.
            // compareAndSet fails after any concurrent change, and then nothing is logged. E.g. 10
            // s becomes 20 s. Math.max keeps the old value if 2 * j overflows to a negative
            // number.
            case 26:
                ClickDispatch clickDispatch = (ClickDispatch) this.target;
                long j = clickDispatch.currentValue;
                long max = Math.max(2 * j, j);
                if (((KeepAliveTracker) clickDispatch.owner).keepAliveTimeNanos.compareAndSet(j, max)) {
                    KeepAliveTracker.LOGGER.log(Level.WARNING, "Increased {0} to {1}", new Object[]{"keepalive time nanos", Long.valueOf(max)});
                    return;
                }
                return;
            case 0:
                final HoverHostView hoverHostView = (HoverHostView) this.target;
                // removeCallbacks drops any other pending copy of this runnable, so only one
                // simulated event is queued at a time.
                hoverHostView.removeCallbacks(this);
                MotionEvent motionEvent = hoverHostView.lastMotionEvent;
                if (motionEvent != null) {
                    // Nothing is simulated after ACTION_HOVER_EXIT (10) or ACTION_UP (1). Hover
                    // enter or hover move (9, 7) is replayed as ACTION_HOVER_MOVE, and anything
                    // else as ACTION_MOVE (2), stamped with lastEventTime.
                    int actionMasked = motionEvent.getActionMasked();
                    if (actionMasked != 10) {
                        if (actionMasked != 1) {
                            hoverHostView.sendSimulatedEvent(motionEvent, (actionMasked == 7 || actionMasked == 9) ? 7 : 2, hoverHostView.lastEventTime, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ((androidx.fragment.app.d) this.target).y(true);
                return;
            case 14:
                // Clears the pending reset reference, then recomputes the drawable state.
                DropDownList dropDownList = (DropDownList) this.target;
                dropDownList.hoverResetTask = null;
                dropDownList.drawableStateChanged();
                return;
            case 13:
                DialogHostFragment dialogHostFragment = (DialogHostFragment) this.target;
                dialogHostFragment.dismissListener.onDismiss(dialogHostFragment.dialog);
                return;
            case 3:
                // Auto-scroll frame. It runs only while animating and posts itself again with
                // postOnAnimation each frame. It stops by clearing animating once the ramp-down
                // period after stopTime has passed or shouldAnimate returns false.
                ListAutoScroller listAutoScroller = (ListAutoScroller) this.target;
                DropDownList scrollTarget = listAutoScroller.target;
                RampScroller rampScroller = listAutoScroller.scroller;
                if (listAutoScroller.animating) {
                    // A requested reset restarts the ramp at the current animation time, with no
                    // stop time set.
                    if (listAutoScroller.needsReset) {
                        listAutoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        rampScroller.startTime = currentAnimationTimeMillis;
                        rampScroller.stopTime = -1L;
                        rampScroller.deltaTime = currentAnimationTimeMillis;
                        rampScroller.stopValue = 0.5f;
                    }
                    long j2 = rampScroller.stopTime;
                    if (j2 > 0 && AnimationUtils.currentAnimationTimeMillis() > j2 + rampScroller.rampDownDuration) {
                        listAutoScroller.animating = false;
                        return;
                    }
                    if (!listAutoScroller.shouldAnimate()) {
                        listAutoScroller.animating = false;
                        return;
                    }
                    // A single ACTION_CANCEL (3) event is sent to the list once, so it abandons
                    // the touch gesture in progress before scrolling starts under code control.
                    if (listAutoScroller.needsCancel) {
                        listAutoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        scrollTarget.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A deltaTime of 0 means the ramp was never started, so the frame fails
                    // instead of scrolling.
                    if (rampScroller.deltaTime == 0) {
                        Logger3.fail("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float a2 = rampScroller.valueAt(currentAnimationTimeMillis2);
                    long j3 = currentAnimationTimeMillis2 - rampScroller.deltaTime;
                    rampScroller.deltaTime = currentAnimationTimeMillis2;
                    // Scroll amount = elapsed ms × 4a(1−a) × targetVelocity, where a is the ramp
                    // value. E.g. a = 0.5 with 16 ms elapsed gives 16 × 1.0 × targetVelocity
                    // pixels, while a = 0 or a = 1 scrolls nothing.
                    listAutoScroller.listView.scrollListBy((int) (j3 * (a2 * 4.0f + (-4.0f) * a2 * a2) * rampScroller.targetVelocity));
                    WeakHashMap weakHashMap = ViewCompatCache.propertyAnimators;
                    scrollTarget.postOnAnimation(this);
                    return;
                }
                return;
            case 9:
                // The view transition is ended on the container before the operation is marked
                // complete.
                TransitionEndTask transitionEndTask = (TransitionEndTask) this.target;
                transitionEndTask.container.endViewTransition(transitionEndTask.view);
                transitionEndTask.operation.complete();
                return;
            case 11:
                // Only asserts that the channel's shutdown flag is already set; checkState fails
                // otherwise.
                NodeKind.checkState("Channel must have been shut down", ((ChannelCore) ((ChannelShutdownHandle) this.target).holder.value).shutdown.get());
                return;
            case 12:
                ((StreamCallbacks) ((ListenerHolder) this.target).listener).ready();
                return;
            case 19:
                // Both shutdown fields are cleared before the transport is shut down, so the
                // endpoint no longer refers to it whatever shutdown does.
                ChannelEndpoint closingEndpoint = (ChannelEndpoint) ((BoundRunnable) this.target).second;
                EndpointTransport endpointTransport = closingEndpoint.shutdownTransport;
                closingEndpoint.shutdownTask = null;
                closingEndpoint.shutdownTransport = null;
                endpointTransport.shutdown(ErrorMapper.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 23:
                // Cancels the scheduled task, then asks the balancer for a connection only while
                // the channel is active.
                ChannelCore channelCore = ((ChannelTask) this.target).channel;
                Logger logger = ChannelCore.LOGGER;
                channelCore.scheduler.cancel();
                if (channelCore.active) {
                    channelCore.balancer.requestConnection();
                    return;
                }
                return;
            case 21:
                // pendingData is swapped for NOT_SET under dataLock and delivered outside the
                // lock. If several posts arrive before this runs, only the latest value is
                // delivered.
                ObservableValue observableValue = (ObservableValue) this.target;
                Object obj;
                synchronized (observableValue.dataLock) {
                    obj = observableValue.pendingData;
                    observableValue.pendingData = ObservableValue.NOT_SET;
                }
                observableValue.setValue(obj);
                return;
            case 24:
                // Hands the shutdown to the endpoint's sync context with SHUTDOWN_STATUS instead
                // of running it on this thread.
                ChannelEndpoint channelEndpoint = ((Task2) this.target).endpoint;
                ErrorMapper errorMapper = ChannelCore.SHUTDOWN_STATUS;
                channelEndpoint.syncContext.execute(new ArgumentRunnable(15, channelEndpoint, errorMapper, false));
                return;
            case 28:
                // closed is set before the listener is told of the close, so a later default-kind
                // task for the same stream skips its ready call. The status, the progress kind and
                // the metadata are taken from pendingClose.
                StreamCloseTask streamCloseTask = (StreamCloseTask) this.target;
                BufferedStream bufferedStream = streamCloseTask.stream;
                bufferedStream.closed = true;
                StreamCallbacks streamCallbacks = bufferedStream.listener;
                MultiTypeHolder multiTypeHolder = bufferedStream.pendingClose;
                streamCallbacks.closed((ErrorMapper) multiTypeHolder.primary, (ProgressKind) multiTypeHolder.secondary, (MetadataBag) multiTypeHolder.tertiary);
                return;
            default:
                // Delivers ready only while the stream is not closed.
                BufferedStream bufferedStream2 = (BufferedStream) this.target;
                if (!bufferedStream2.closed) {
                    bufferedStream2.listener.ready();
                    return;
                }
                return;
            case 20:
                // The database read lock is held across the whole check. A refresh happens only
                // after initialization, only once per request because pendingRefresh is flipped
                // from true to false atomically, and never while the writable database is inside a
                // transaction.
                Lock lock = ((TableInvalidationTracker) this.target).database.h.readLock();
                Set set = null;
                try {
                    lock.lock();
                    if (((TableInvalidationTracker) this.target).ensureInitialized() && ((TableInvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false) && !((SQLiteDatabase) ((TableInvalidationTracker) this.target).database.c.getWritableDatabase().database).inTransaction()) {
                        WorkDatabase workDatabase = ((TableInvalidationTracker) this.target).database;
                        // When f is set, the log is read and cleaned up inside a non-exclusive
                        // transaction; otherwise it is read directly.
                        if (workDatabase.f) {
                            final WritableDb writableDatabase = workDatabase.c.getWritableDatabase();
                            writableDatabase.beginTransactionNonExclusive();
                            try {
                                set = collectInvalidatedIds();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                        } else {
                            set = collectInvalidatedIds();
                        }
                    }
                } catch (SQLiteException | IllegalStateException e4) {
                    // Database errors are logged and treated as no change; the finally block
                    // releases the read lock either way.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e4);
                } finally {
                    lock.unlock();
                }
                // If nothing changed, or the refresh was skipped, observers are not notified.
                if (set == null || set.isEmpty()) {
                    return;
                }
                synchronized (((TableInvalidationTracker) this.target).observers) {
                    Iterator it = ((TableInvalidationTracker) this.target).observers.iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ((InvalidationObserver) entry.getValue()).notifyByTableInvalidStatus(set);
                    }
                    return;
                }
            case 2:
                // Flush, sink close and socket close each sit in their own try block. An
                // IOException at one step goes to the exception handler and the later steps still
                // run. Buffered bytes are written only when a sink exists and the buffer is not
                // empty.
                BufferedSocketSink socketSink = (BufferedSocketSink) this.target;
                StreamTransport exceptionHandler = socketSink.exceptionHandler;
                try {
                    FrameSink frameSink = socketSink.sink;
                    if (frameSink != null) {
                        ByteQueue buffer = socketSink.buffer;
                        if (buffer.size > 0) {
                            frameSink.write(buffer.size, buffer);
                        }
                    }
                } catch (IOException e5) {
                    exceptionHandler.onException(e5);
                }
                try {
                    FrameSink frameSink2 = socketSink.sink;
                    if (frameSink2 != null) {
                        frameSink2.close();
                    }
                } catch (IOException e6) {
                    exceptionHandler.onException(e6);
                }
                try {
                    Socket socket = socketSink.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e7) {
                    exceptionHandler.onException(e7);
                    return;
                }
            case 10:
                // onReady is called only while no failure is recorded. If it throws, the failure
                // is stored and the call is cancelled, so every later run of this kind does
                // nothing.
                CallListenerRelay callListenerRelay = (CallListenerRelay) this.target;
                if (callListenerRelay.failureStatus == null) {
                    try {
                        callListenerRelay.listener.onReady();
                        return;
                    } catch (Throwable th2) {
                        callListenerRelay.failureStatus = ErrorMapper.UNKNOWN.withCause(th2).withDescription("Failed to call onReady.");
                        callListenerRelay.call.cancel("Failed to call onReady.", th2);
                        return;
                    }
                }
                return;
            case 8:
                // The delegate class name comes from input data. An empty name, a factory
                // returning null, or a missing work spec each end with WorkFailure.
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                String c = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(c)) {
                    WorkLogger.get().error(ConstraintTrackingWorker.z, "No worker to delegate to.");
                    constraintTrackingWorker.x.set(new WorkFailure());
                    return;
                }
                constraintTrackingWorker.y = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), c, constraintTrackingWorker.f);
                if (constraintTrackingWorker.y == null) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.z, "No worker to delegate to.");
                    constraintTrackingWorker.x.set(new WorkFailure());
                    return;
                }
                WorkSpecRecord workSpec = WorkManagerHost.getInstance(constraintTrackingWorker.getApplicationContext()).workDatabase.m().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    constraintTrackingWorker.x.set(new WorkFailure());
                    return;
                }
                // Constraints are evaluated for this worker's single spec. Unmet constraints give
                // WorkRetry instead of starting the delegate.
                ConstraintChecker constraintChecker = new ConstraintChecker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                constraintChecker.replace(Collections.singletonList(workSpec));
                if (!constraintChecker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.z, TextJoin.concatThree("Constraints not met for delegate ", c, ". Requesting retry."));
                    constraintTrackingWorker.x.set(new WorkRetry());
                    return;
                }
                WorkLogger.get().debug(ConstraintTrackingWorker.z, TextJoin.concat("Constraints met for delegate ", c));
                try {
                    // On success, the outcome is handled by a listener on the background executor
                    // once the delegate's future completes.
                    WorkFuture startWork = constraintTrackingWorker.y.startWork();
                    startWork.addListener(new BoundRunnable(5, constraintTrackingWorker, startWork, false), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable th3) {
                    // If startWork throws, the result is chosen under lock v: WorkRetry when w is
                    // set, otherwise WorkFailure.
                    WorkLogger.get().debug(ConstraintTrackingWorker.z, TextJoin.concatThree("Delegated worker ", c, " threw exception in startWork."), new Throwable[]{th3});
                    synchronized (constraintTrackingWorker.v) {
                        if (constraintTrackingWorker.w) {
                            WorkLogger.get().debug(ConstraintTrackingWorker.z, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.x.set(new WorkRetry());
                        } else {
                            constraintTrackingWorker.x.set(new WorkFailure());
                        }
                    }
                    return;
                }
        }
    }

    /**
     * General constructor; obj must match the type that the branch chosen by kind expects.
     */
    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Always uses kind 11, the shutdown assertion branch.
     */
    public TaskRunner(ChannelShutdownHandle shutdownHandle, ErrorMapper errorMapper) {
        this.kind = 11;
        this.target = shutdownHandle;
    }

    /**
     * Collects the first-column id of every room_table_modification_log row marked invalidated =
     * 1. The cursor is always closed, and cleanupStatement runs only when at least one id was
     * found. Returns an empty set when no row is marked.
     */
    public final HashSet collectInvalidatedIds() {
        HashSet hashSet = new HashSet();
        Cursor h = ((TableInvalidationTracker) this.target).database.h(new KeyTemplateOptions("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4));
        try {
            while (h.moveToNext()) {
                hashSet.add(Integer.valueOf(h.getInt(0)));
            }
        } finally {
            h.close();
        }
        if (!hashSet.isEmpty()) {
            ((TableInvalidationTracker) this.target).cleanupStatement.executeUpdateDelete();
        }
        return hashSet;
    }
}
