/*
 * Connects a lifecycle host to coroutine-dispatched LifecycleEvents on a shared LifecycleScope.
 * attach registers the helper as an observer and launches an event with code 3. pause and resume
 * dispatch codes 5 and 0 only while running is true. stop dispatches code 4 once, when running
 * changes from true to false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LifecycleHelper {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean attached = new AtomicBoolean(false);
    public final LifecycleScope scope;

    public LifecycleHelper(LifecycleScope scope) {
        this.scope = scope;
    }

    public final void attach(ListenerHost lifecycle) {
        this.attached.set(true);

        // The store is created lazily under the host lock, so two concurrent attaches cannot
        // install separate stores; the add itself takes the store's own lock.
        synchronized (lifecycle.lock) {
            ObserverStore store = (ObserverStore) lifecycle.store;

            if (store == null) {
                store = new ObserverStore();
                lifecycle.store = store;
            }

            synchronized (store.lock) {
                store.observers.add(this);
            }
        }

        LifecycleScope scope = this.scope;
        LifecycleEvent event = new LifecycleEvent(scope, null, 3);
        CoroutineLauncher.launch(scope.coroutineScope, null, event, 3);
    }

    public final void pause() {
        if (this.running.get()) {
            LifecycleScope scope = this.scope;
            LifecycleEvent event = new LifecycleEvent(scope, null, 5);
            SnapshotReleaser.dispatch(scope.coroutineScope, scope.context, event);
        }
    }

    public final void resume() {
        if (this.running.get()) {
            LifecycleScope scope = this.scope;
            LifecycleEvent event = new LifecycleEvent(scope, null, 0);
            SnapshotReleaser.dispatch(scope.coroutineScope, scope.context, event);
        }
    }

    public final void stop() {
        // getAndSet returns the previous value, so only the caller that actually turns running off
        // dispatches the stop event.
        boolean wasStopped = this.running.getAndSet(false);
        if (wasStopped) {
            LifecycleScope scope = this.scope;
            LifecycleEvent event = new LifecycleEvent(scope, null, 4);
            SnapshotReleaser.dispatch(scope.coroutineScope, scope.context, event);
        }
    }
}
