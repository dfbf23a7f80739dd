/*
 * When dispose runs, it passes resume to the lifecycle's d and then calls the observer's b, always in
 * that order.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.runtime.DisposableEffectResult

class LifecycleRemovalEffect(
    private val lifecycle: Lifecycle,
    private val resume: LifecycleEventObserver,
    private val observer: ObserverHandle,
) : DisposableEffectResult {
    override fun dispose() {
        this.lifecycle.removeObserver(this.resume)
        this.observer.dispose()
    }
}
