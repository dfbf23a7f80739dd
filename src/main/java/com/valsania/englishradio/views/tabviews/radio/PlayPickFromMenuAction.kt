/*
 * Works like PlayPickAction: each call passes the stored pick to the model's play method.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class PlayPickFromMenuAction(
    private val model: ForYouViewModel,
    private val pick: ForYouPick,
) : Function0<Unit> {
    override fun invoke() {
        this.model.play(this.pick)
    }
}
