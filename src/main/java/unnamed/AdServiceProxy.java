/*
 * Sends three listener events across a binder. Each method gets a parcel from the base class,
 * writes its one argument and transacts it with a fixed code: 1 for a loaded ad, 2 for an error
 * code and 3 for ad metadata.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AdServiceProxy extends BinderProxyBase implements AdEventListener4 {
    public AdServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void onAdLoaded(AdCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, callback);
        transact(parcel, 1);
    }

    @Override
    public final void onError(int i) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(i);
        transact(parcel, 2);
    }

    /**
     * The zze argument is written with writeBundle, unlike the loaded callback, which uses
     * writeParcelable.
     */
    @Override
    public final void onAdMetadata(zze error) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeBundle(parcel, error);
        transact(parcel, 3);
    }
}
