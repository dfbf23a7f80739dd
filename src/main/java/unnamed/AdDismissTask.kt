/*
 * Handles an ad being dismissed, with the secondary constructor choosing the kind. Kind 0 resets a
 * rewarded ad controller, frees its manager for the next show and may start loading another ad.
 * Kind 1 checks the thread and forwards the close event to a remote listener.
 */
package unnamed

import android.os.RemoteException
import com.google.ads.mediation.AbstractAdViewAdapter
import java.util.Date

class AdDismissTask private constructor(
    val kind: Int,
    val target: Any,
) : ComposeAnimatedContainer() {

    constructor(controller: RewardedAdController) : this(0, controller)
    constructor(adapter: AbstractAdViewAdapter, listener: n75) : this(1, listener)

    fun onDismissed() {
        when (kind) {
            0 -> {
                val controller = target as RewardedAdController
                controller.currentAd = null
                (controller.adState as LoginStateFlag).set(AdState.NONE)
                (controller.dismissedAt as rj6).update(Date())

                val manager = (controller.callback as DispatchingCallback).target as RewardedAdManager
                manager.isShowing = false

                // The pending id is passed to handlePending before it is cleared, so a request
                // made while the ad was showing is served once.
                val pending = manager.pendingId
                if (pending != null) {
                    manager.handlePending(pending)
                    manager.pendingId = null
                }
                // A new ad is loaded only when the app config is enabled.
                if (AppConfig.get().isEnabled) {
                    manager.rewardedAdManager.loadAd()
                }
            }
            else -> {
                val mapper = target as Mapper
                Preconditions2.checkMainThread("#008 Must be called on the main UI thread.")
                AdLog.debug("Adapter called onAdClosed.")
                try {
                    (mapper.listener as AdCallback).onAdClosed()
                } catch (e: RemoteException) {
                    AdLog.error("#007 Could not call remote method.", e)
                }
            }
        }
    }
}
