/*
 * Runnable that performs one of two teardown steps on a service connection, chosen by kind. Kind 0
 * ends a call and unbinds the service once no other calls remain. Any other kind unlinks the death
 * recipient from a BinderDeathHandler's manager and clears its service reference.
 */
package unnamed;

public final class ServiceDisconnectTask extends PendingTask {
    public final int kind;
    public final Object target;

    public ServiceDisconnectTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                synchronized (((ServiceConnectionManager) this.target).lock) {
                    // Unbinding happens when the count is already zero or less, or when
                    // decrementing brings it to zero. For example, a count of 2 drops to 1 and the
                    // connection stays open, while a count of 1 drops to 0 and the service is
                    // unbound.
                    if (((ServiceConnectionManager) this.target).pendingCalls.get() <= 0 || ((ServiceConnectionManager) this.target).pendingCalls.decrementAndGet() <= 0) {
                        // When no service is held, there is nothing to unbind, but onUnbound still
                        // runs.
                        if (((ServiceConnectionManager) this.target).service != null) {
                            ((ServiceConnectionManager) this.target).logger.debug("Unbind from service.");
                            ((ServiceConnectionManager) this.target).context.unbindService(((ServiceConnectionManager) this.target).connection);
                            ((ServiceConnectionManager) this.target).bound = false;
                            ((ServiceConnectionManager) this.target).service = null;
                            ((ServiceConnectionManager) this.target).connection = null;
                        }
                        ((ServiceConnectionManager) this.target).onUnbound();
                    } else {
                        ((ServiceConnectionManager) this.target).logger.debug("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                // For this kind, target is a BinderDeathHandler rather than the manager itself.
                ServiceConnectionManager manager = (ServiceConnectionManager) ((BinderDeathHandler) this.target).manager;
                manager.logger.debug("unlinkToDeath");
                ((BoundService) manager.service).binder.unlinkToDeath(manager.deathRecipient, 0);
                // Only service and bound are reset here. The connection field is left as it was.
                manager.service = null;
                manager.bound = false;
                return;
        }
    }
}
