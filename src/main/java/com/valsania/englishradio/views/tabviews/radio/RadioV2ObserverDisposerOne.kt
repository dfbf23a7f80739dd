/*
 * A disposal result that removes the given observer from its lifecycle source, so the observer
 * gets no further lifecycle events.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposableEffectResult
import unnamed.LifecycleObserver
import unnamed.LifecycleSource

class RadioV2ObserverDisposerOne(private val lifecycle: LifecycleSource, private val observer: LifecycleObserver) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
