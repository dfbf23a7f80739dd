/*
 * Binder interface for sending an ad request with its info and a result callback.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzcfu;

public interface AdRequestService extends IInterface {
    void sendRequest(AdInfo info, zzcfu request, AdRequestCallback callback);
}
