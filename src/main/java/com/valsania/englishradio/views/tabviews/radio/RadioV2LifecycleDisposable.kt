/*
 * Undoes a lifecycle-bound setup when disposed: cancels the held subscription, then removes the
 * observer from its lifecycle. All three are fixed at construction, so one instance undoes exactly
 * one registration.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposableEffectResult
import unnamed.LifecycleListener
import unnamed.LifecycleSource
import unnamed.RadioV2LifecycleObserver
import unnamed.Subscription2
import unnamed.SubscriptionHandle

class RadioV2LifecycleDisposable(
    subscription: SubscriptionHandle,
    private val lifecycle: LifecycleSource,
    observer: RadioV2LifecycleObserver,
) : DisposableEffectResult {
    private val subscription: Subscription2 = subscription
    private val observer: LifecycleListener = observer

    override fun dispose() {
        subscription.cancel()
        lifecycle.removeObserver(observer)
    }
}
