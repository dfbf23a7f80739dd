/*
 * Reacts to a refresh signal for a ChatMessageManager. With tag 0, it fully restarts the manager's
 * state, timers and polling, but only when the manager is ready. Any other tag just forwards the
 * signal to refreshSubject.
 */
package unnamed

import android.os.Handler

class RefreshConsumer(
    val target: ChatMessageManager,
    val tag: Int
) : CanvasDrawScopeParams<Unit> {
    override fun accept(unit: Unit) {
        when (tag) {
            0 -> {
                if (target.isReady()) {
                    val previousId = target.lastId
                    // The store is reset only when a previous id existed and differs from the
                    // current one, so the first start keeps the store.
                    if (previousId != null && previousId != target.currentId()) {
                        target.owner.store.reset()
                    }
                    target.lastId = target.currentId()
                    target.started = true
                    SessionHelper.onStarted(target)
                    target.refreshHeader()
                    target.refreshList()
                    target.refreshBadges()
                    val handler: Handler = target.handler
                    val pending = target.delayedTask
                    // Removing the old runnable first keeps at most one delayed task from this
                    // path queued, and that task is rescheduled 2000 ms ahead.
                    if (pending != null) {
                        handler.removeCallbacks(pending)
                    }
                    val task = TaskRunnable(target, 15)
                    target.delayedTask = task
                    handler.postDelayed(task, 2000L)
                    target.loadPending()
                    if (target.isReady()) {
                        val polling = target.pollingDisposable
                        // Polling starts only when no live subscription exists, so repeated
                        // refreshes do not stack interval subscriptions. Adding the subscription
                        // to disposables ties its lifetime to the manager.
                        if (polling == null || polling.isDisposed()) {
                            // Poll every 60 seconds on the main thread.
                            val subscription = Observables.interval(60L, 60L)
                                .observeOn(MainScheduler.get())
                                .subscribe(ManagerTickConsumer(target, 2), ErrorConsumers.DEFAULT, CompletionActions.EMPTY)
                            target.pollingDisposable = subscription
                            target.disposables.add(subscription)
                        }
                    }
                    target.updateUi()
                }
            }
            else -> {
                target.refreshSubject.emit(Unit)
            }
        }
    }
}
