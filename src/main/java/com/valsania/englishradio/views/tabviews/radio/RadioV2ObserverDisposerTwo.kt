/*
 * A disposal result that detaches its observer from the lifecycle source it was registered on once
 * it is disposed.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposableEffectResult
import unnamed.LifecycleObserver
import unnamed.LifecycleSource

class RadioV2ObserverDisposerTwo(private val lifecycle: LifecycleSource, private val observer: LifecycleObserver) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
