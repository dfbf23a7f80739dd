/*
 * When b runs, it passes resume to the lifecycle's d and then calls the observer's b, always in
 * that order.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.hk4
import unnamed.i62
import unnamed.j23
import unnamed.qc4

class LifecycleRemovalEffect(
    private val lifecycle: hk4,
    private val resume: j23,
    private val observer: qc4,
) : i62 {
    override fun b() {
        this.lifecycle.d(this.resume)
        this.observer.b()
    }
}
