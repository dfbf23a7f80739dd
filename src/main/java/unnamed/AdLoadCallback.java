/*
 * Binder interface with three callbacks: one for completion, one for an integer error code and one
 * for a response.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLoadCallback extends IInterface {
    void onAdComplete();

    void onAdError(int code);

    void onAdResponse(zze zze);
}
