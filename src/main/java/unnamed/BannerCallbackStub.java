/*
 * Binder stub that receives banner-ad callbacks over IPC and forwards them to the listener's
 * callback, cast to AdCallbackProxy. dispatchTransaction unpacks each known transaction code from
 * the request parcel. Codes 1 and 4 store a view or an interscroller proxy into the shared
 * BannerHolder before notifying the callback. Codes 2 and 3 are routed to error handling. Unknown
 * codes return false without writing a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

public final class BannerCallbackStub extends RtbBinderStub implements BannerListener {
    public final BannerHolder adState;
    public final BannerListenerHolder listener;

    public BannerCallbackStub(BannerHolder adState, BannerListenerHolder listener) {
        // The descriptor passed up is the interface name this stub answers to, so it must match
        // the one the remote caller uses.
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
        this.listener = listener;
        this.adState = adState;
    }

    @Override
    public final void onBannerResult(zze error) {
        ((AdCallbackProxy) this.listener.callback).reportError(error);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            AdInfo wrap = ObjectWrapperUtils.asInterface(parcel.readStrongBinder());
            ParcelUtils.enforceNoDataAvail(parcel);
            // The unwrapped view is stored before the callback fires, so the callback can already
            // read it from adState.
            this.adState.view = (View) ObjectWrapperUtils.unwrap(wrap);
            ((AdCallbackProxy) this.listener.callback).onAdDestroy();
        } else if (i == 2) {
            String message = parcel.readString();
            ParcelUtils.enforceNoDataAvail(parcel);
            ((AdCallbackProxy) this.listener.callback).onAdError(0, message);
        } else if (i == 3) {
            zze error = (zze) ParcelUtils.readTyped(parcel, zze.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onBannerResult(error);
        } else if (i != 4) {
            return false;
        } else {
            InterscrollerAdProxy interscroller;
            IBinder binder = parcel.readStrongBinder();
            // A null binder clears any previously stored interscroller.
            if (binder == null) {
                interscroller = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
                // In the same process the local object is reused directly; otherwise the raw
                // binder is wrapped in a new proxy.
                interscroller = queryLocalInterface instanceof InterscrollerAdProxy ? (InterscrollerAdProxy) queryLocalInterface : new InterscrollerAdProxy(binder);
            }
            ParcelUtils.enforceNoDataAvail(parcel);
            this.adState.interscroller = interscroller;
            ((AdCallbackProxy) this.listener.callback).onAdDestroy();
        }
        // Handled codes always get a no-exception reply header before returning true.
        parcel2.writeNoException();
        return true;
    }
}
