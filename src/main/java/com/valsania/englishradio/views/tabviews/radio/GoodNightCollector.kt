/*
 * Forwards each emitted flag, together with the fixed greeting text, to the view model's greeting
 * update.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.FlowCollector2

class GoodNightCollector(
    private val model: RadioV2ViewModel,
    private val goodNight: String
) : FlowCollector2<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateGoodNightGreeting(goodNight, value)
    }
}
