/*
 * A disposal result that resets the scroll position of every recorded category visit when it is
 * disposed.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.DisposableEffectResult

class RadioV2CategoryVisitsDisposer(private val categoryVisits: MutableMap<String, RadioV2CategoryVisit>) : DisposableEffectResult {

    override fun dispose() {
        for (visit in categoryVisits.values) {
            visit.resetScroll()
        }
    }
}
