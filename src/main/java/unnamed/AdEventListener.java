/*
 * Callback interface for ad lifecycle events; only onAdFailed carries data, an integer error code.
 */
package unnamed;

public interface AdEventListener {
    void onAdClosed();

    void onAdFailed(int errorCode);

    void onAdReward();

    void onAdSkipped();

    void onAdLoaded();

    void onAdClicked();

    void onAdDestroyed();

    void onAdImpression();

    void onAdStarted();

    void onAdCompleted();

    void onAdOpened();
}
