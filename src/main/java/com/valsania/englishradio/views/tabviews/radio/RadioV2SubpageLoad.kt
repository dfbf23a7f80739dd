/*
 * Runs as a suspend effect that asks the model to select the subpage's menu node, passing false as
 * the second argument.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.EffectScope

/** Loads the browse node of the subpage's menu. */
private class RadioV2SubpageLoad(
    private val model: RadioV2ViewModel,
    private val menu: RadioBrowseNode,
) : suspend (EffectScope) -> Unit {

    override suspend fun invoke(scope: EffectScope) {
        model.onBrowseNodeSelected(menu, false)
    }
}
