/*
 * Its b does nothing except forward to the observer's b.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.i62
import unnamed.qc4

class ObserverRemovalEffect(private val observer: qc4) : i62 {
    override fun b() {
        this.observer.b()
    }
}
