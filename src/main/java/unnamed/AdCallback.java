/*
 * Binder-style callback interface, extending IInterface, for ad lifecycle events from start to
 * render, most with an AdInfo, plus errors carrying zzcdf details and int statuses.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzcdf;

public interface AdCallback extends IInterface {
    void onAdStarted();

    void onAdLoaded(AdInfo adInfo);

    void onAdFailed(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdImpression();

    void onAdOpened(AdInfo adInfo);

    void onAdLeftApp(AdInfo adInfo);

    void onAdPaused(AdInfo adInfo);

    void onAdResumed(AdInfo adInfo);

    void onAdRendered(AdInfo adInfo);

    void onAdError(AdInfo adInfo, zzcdf details);

    void onAdStatus(AdInfo adInfo, int i);
}
