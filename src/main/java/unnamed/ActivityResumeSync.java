/*
 * Keeps a shared observable config state and refreshes it when the tracked activity is resumed and
 * a sync has been flagged. checkAndSync reads the weakly held activity, checks the pending flag
 * and the resumed state, then clears the flag. If the connection is ready, it only recomputes
 * state through updateState. Otherwise it logs a timestamp, builds a form pipeline and dispatches
 * it. All fields are static and shared, and the form branch asserts it runs on the main thread.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Queue;

public abstract class ActivityResumeSync {
    /**
     * The initial state has every flag false and the count at zero.
     */
    public static final ObservableState stateFlow = PointerChangeUtils.create(new RadioAdConfig(0, false, false, false, false));
    public static final StateReader stateHolder = StateFlowConverter.asStateReader(stateFlow);
    /**
     * Held weakly so the activity can still be collected; get() then yields null and checkAndSync
     * does nothing.
     */
    public static WeakReference currentActivity = new WeakReference(null);
    public static boolean syncPending;
    public static boolean formShown;
    public static ConnectionInfo connectionInfo;

    public static void updateState() {
        ConnectionInfo current = connectionInfo;
        // Without connection info the shared state is left unchanged.
        if (current == null) {
            return;
        }
        StateReader stateReader = stateHolder;
        RadioAdConfig currentState = (RadioAdConfig) stateReader.source.getValue();
        // enabled stays true only if it was already true and the connection is ready; the second
        // flag is true only when the status equals 3.
        RadioAdConfig newValue = RadioAdConfig.copyWith((RadioAdConfig) stateReader.source.getValue(), currentState.enabled && current.isReady(), current.getStatus() == 3, false, 0, false, 24);
        ObservableState observableState = stateFlow;
        observableState.getClass();
        observableState.compareAndSet(null, newValue);
    }

    public static boolean isActivityResumed(Activity activity) {
        LifecycleOwner owner;
        // An activity that is finishing or destroyed never counts as resumed, whatever its
        // lifecycle reports.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (activity instanceof LifecycleOwner) {
                owner = (LifecycleOwner) activity;
            } else {
                owner = null;
            }
            if (owner != null) {
                Lifecycle lifecycleSource = owner.getLifecycle();
                if (lifecycleSource != null) {
                    Lifecycle.State state = lifecycleSource.getCurrentState();
                    // RESUMED or any later state passes; a non-Owner activity, a null source or a
                    // null state returns false.
                    if (state != null && state.compareTo(Lifecycle.State.RESUMED) >= 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void checkAndSync() {
        Activity activity = (Activity) currentActivity.get();
        if (activity != null && syncPending && isActivityResumed(activity)) {
            // The flag is cleared before any work, so each time it is set leads to at most one
            // attempt.
            syncPending = false;
            SyncListener syncListener = new SyncListener();
            NetworkMonitor instance = NetworkMonitor.getInstance(activity);
            // A ready connection skips form building and only recomputes the state.
            if (((ConnectionInfo) ((Provider) instance.connectionInfoProvider).get()).isReady()) {
                updateState();
            } else {
                ((Queue) ((SyncQueueHolder) ((Provider) instance.queueProvider).get()).queue.get()).add(System.currentTimeMillis());
                FormFactory formFactory = (FormFactory) ((Provider) instance.formFactoryProvider).get();
                MainThread.assertMainThread();
                JobRunnable jobRunnable = new JobRunnable(27, activity, syncListener);
                ListenerWrapper listenerWrapper = new ListenerWrapper(syncListener, 5);
                formFactory.getClass();
                MainThread.assertMainThread();
                Form form = (Form) formFactory.cachedForm.get();
                // With no cached form the error is reported, but the state is still recomputed
                // before returning.
                if (form == null) {
                    new FormError(3, "No available form can be built.").report();
                    updateState();
                    return;
                }
                NetworkMonitor monitor = (NetworkMonitor) ((BufferPolicy) formFactory.builderProvider.get()).monitor;
                Provider holderProvider = Provider.of(new HolderFactory((FormHolder) monitor.formHolder, 5));
                FormHolder formHolder = new FormHolder(form);
                Slot slot = new Slot(18);
                TopicTarget topicTarget = new TopicTarget((FormHolder) monitor.formHolder, holderProvider, (Provider) monitor.dataProvider, (CacheStore) monitor.cacheProvider, slot, (Provider) monitor.clockProvider);
                GenericTaskHandler handler = new GenericTaskHandler(26, holderProvider, topicTarget);
                Provider pipelineProvider = Provider.of(new Pipeline((FormHolder) monitor.formHolder, (Provider) monitor.registry, holderProvider, (Provider) monitor.clockProvider, formHolder, handler, (Provider) monitor.queueProvider));
                // The pipeline is attached only to an empty slot; otherwise the case is reported
                // and nothing is dispatched.
                if (slot.value == null) {
                    slot.value = pipelineProvider;
                    Dispatcher dispatcher = (Dispatcher) slot.get();
                    // Marked started before the change is dispatched with the job and the wrapped
                    // listener.
                    dispatcher.started = true;
                    dispatcher.dispatchChange(jobRunnable, listenerWrapper);
                } else {
                    Diagnostics.reportUnexpected();
                }
            }
        }
    }
}
