/*
 * Calls play on the stored model with the stored pick each time it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class PlayPickAction(
    private val model: ForYouViewModel,
    private val pick: ForYouPick,
) : Function0<Unit> {
    override fun invoke() {
        this.model.play(this.pick)
    }
}
