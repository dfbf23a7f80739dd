/*
 * Click callback that closes a menu by setting the shared menuExpanded state to false, so anything
 * reading that state recomposes.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState

internal class RadioV2ShelfViewMenuHide(
    private val menuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        menuExpanded.value = false
    }
}
