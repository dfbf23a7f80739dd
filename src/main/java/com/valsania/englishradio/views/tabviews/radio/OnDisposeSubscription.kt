/*
 * Ties a subscription's lifetime to a disposable effect: disposing the effect disposes the
 * subscription.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposableEffectResult
import unnamed.Subscription2

class OnDisposeSubscription(
    private val subscription: Subscription2,
) : DisposableEffectResult {
    override fun dispose() {
        subscription.dispose()
    }
}
