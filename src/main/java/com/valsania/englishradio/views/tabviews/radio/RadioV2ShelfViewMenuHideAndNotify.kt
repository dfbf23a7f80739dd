/*
 * Menu action that first collapses the menu through menuExpanded and then passes the stored pick
 * to onHide.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState

internal class RadioV2ShelfViewMenuHideAndNotify(
    private val onHide: (ForYouPick) -> Unit,
    private val pick: ForYouPick,
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
        onHide(pick)
    }
}
