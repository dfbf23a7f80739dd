/*
 * Callback pair: onAdEvent receives a zzcch event, onAdError an svb error.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcch;

public interface AdEventListener2 {
    void onAdEvent(zzcch event);

    void onAdError(svb error);
}
