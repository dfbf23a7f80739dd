/*
 * Its dispose does nothing except forward to the observer's b.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.DisposableEffectResult

class ObserverRemovalEffect(private val observer: ObserverHandle) : DisposableEffectResult {
    override fun dispose() {
        this.observer.dispose()
    }
}
