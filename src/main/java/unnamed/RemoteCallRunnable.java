/*
 * Runs one one-way binder call for an ad callback or listener. The int kind, fixed at
 * construction, decides which host stub type and proxy type the two stored objects are cast to.
 * The call is skipped when the host's callback or listener field is null. A failed call is logged
 * and swallowed rather than thrown.
 */
package unnamed;

import android.os.RemoteException;

/**
 * A kind other than 0 requires host to be an RtbListenerStub and remote to be a ListenerProxy;
 * otherwise a cast fails at run time.
 */
public final class RemoteCallRunnable implements RemoteAction {
    public final int kind;
    public final BaseBinderProxy remote;
    public final RtbBinderStub host;

    public RemoteCallRunnable(RtbBinderStub host, BaseBinderProxy remoteFn, int kind) {
        this.kind = kind;
        this.remote = remoteFn;
        this.host = host;
    }

    @Override
    public final void run() {
        int i = this.kind;
        BaseBinderProxy proxy = this.remote;
        RtbBinderStub rtbBinderStub = this.host;
        // Only 0 is tested; every other value takes the listener branch.
        switch (i) {
            case 0:
                if (((RtbCallbackStub) rtbBinderStub).callback != null) {
                    try {
                        CallbackProxy callbackProxy = (CallbackProxy) proxy;
                        // Transaction code 1 is sent one-way with a freshly obtained parcel, so
                        // run never waits for a reply.
                        callbackProxy.transactOneway(callbackProxy.obtainParcel(), 1);
                    } catch (RemoteException e) {
                        int logLevel = AdLog.level;
                        AdLog.warn("#007 Could not call remote method.", e);
                    }
                }
                break;
            default:
                if (((RtbListenerStub) rtbBinderStub).listener != null) {
                    try {
                        ListenerProxy listenerProxy = (ListenerProxy) proxy;
                        listenerProxy.transactOneway(listenerProxy.obtainParcel(), 1);
                    } catch (RemoteException e2) {
                        int logLevel = AdLog.level;
                        AdLog.warn("#007 Could not call remote method.", e2);
                    }
                }
                break;
        }
    }
}
