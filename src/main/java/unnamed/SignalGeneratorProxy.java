/*
 * Client-side binder proxy that sends a signal request across process boundaries as a single
 * transaction, with the interface descriptor given to the base class.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzcfu;

public final class SignalGeneratorProxy extends BinderProxyBase implements AdRequestService {
    public SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator", 6);
    }

    @Override // unnamed.AdRequestService
    public final void sendRequest(AdInfo adInfo, zzcfu zzcfu, SignalListener signalListener) {
        Parcel obtainParcel = obtainParcel();
        // The arguments are written in a fixed order (ad info binder, parcelable, listener
        // binder); the receiving side must read them in the same order.
        ParcelWriter.writeStrongInterface(obtainParcel, adInfo);
        ParcelWriter.writeParcelable(obtainParcel, zzcfu);
        ParcelWriter.writeStrongInterface(obtainParcel, signalListener);
        // Transaction code 1 selects the remote method, and no reply is read back here.
        transact(obtainParcel, 1);
    }
}
