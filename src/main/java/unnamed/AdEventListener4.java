/*
 * Binder-capable listener interface that reports a loaded ad, a zze details object, or an integer
 * error code.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener4 extends IInterface {
    void onAdLoaded(LoadedAdInfo loadedAd);

    void onAdMetadata(zze details);

    void onError(int errorCode);
}
