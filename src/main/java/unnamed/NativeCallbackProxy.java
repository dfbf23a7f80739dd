/*
 * Binder proxy for the native callback interface named in the descriptor; onError writes the zze
 * error into a fresh parcel and sends it as transaction code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class NativeCallbackProxy extends BinderProxyBase implements NativeCallbackBinder {
    public NativeCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback", 6);
    }

    @Override
    public final void onError(zze error) {
        Parcel parcel = obtainData();
        kea.c(parcel, error);
        transact(parcel, 3);
    }
}
