/*
 * Hands each task to its own queue as a DispatchRunnable bound to the shared dispatcher, rather
 * than running it here.
 */
package unnamed;

public final class ActionDispatcher implements ActionHandler {
    public final DispatchCallback dispatcher;

    public ActionDispatcher(DispatchCallback runnable) {
        dispatcher = runnable;
    }

    @Override
    public final void dispatch(ActionTask task) {
        FutureValue slot = task.queue;

        slot.enqueue(new DispatchRunnable(6, dispatcher, task, false));
    }
}
