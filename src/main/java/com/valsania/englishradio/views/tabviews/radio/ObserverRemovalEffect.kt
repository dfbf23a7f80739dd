/*
 * Its b does nothing except forward to the observer's b.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.snapshots.ObserverHandle
import unnamed.i62

class ObserverRemovalEffect(private val observer: ObserverHandle) : i62 {
    override fun b() {
        this.observer.dispose()
    }
}
