/*
 * Opens a menu by setting the shared menuExpanded state to true, the opposite of what
 * RadioV2ShelfViewMenuHide does.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState

internal class RadioV2ShelfViewCardMenuOpen(private val menuExpanded: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        menuExpanded.value = true
    }
}
