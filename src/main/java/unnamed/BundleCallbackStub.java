/*
 * Binder stub that handles only transaction code 2: it reads a Bundle from the incoming parcel,
 * checks that no data is left, hands the Bundle to onBundleReceived and returns true; every other
 * code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleCallbackStub extends BinderBase {
    public BundleCallbackStub(String str) {
        super(str);
    }

    public abstract void onBundleReceived(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 2) {
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            Bundle bundle = (Bundle)ParcelHelper.readParcelable(parcel);
            ParcelHelper.enforceNoDataAvail(parcel);
            onBundleReceived(bundle);
            return true;
        }
        return false;
    }
}
