/*
 * Client-side binder proxy for the ads out-of-context tester interface: each call writes its
 * arguments into a parcel and sends it as a numbered transaction.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class OutOfContextTesterProxy extends BaseBinderProxy implements OutOfContextTester {
    public OutOfContextTesterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester", 6);
    }

    @Override
    public final void testOutOfContext(String seller, AdInfo interestGroupDetails, AdInfo adsData) {
        Parcel parcel = iBinderList();
        // The write order (seller, then the two interfaces) must match the order the remote side
        // reads them.
        parcel.writeString(seller);
        ParcelUtils.writeInterface(parcel, interestGroupDetails);
        ParcelUtils.writeInterface(parcel, adsData);
        // Transaction code 1 selects testOutOfContext on the remote side.
        sendParcel(parcel, 1);
    }
}
