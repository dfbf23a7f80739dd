/*
 * Supplies the single Hide entry of a pick's dropdown menu, and clicking it closes the menu and
 * passes the pick to onHide.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class RadioV2ShelfViewMenuItems(
    private val onHide: (ForYouPick) -> Unit,
    private val pick: ForYouPick,
    private val menuExpanded: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        DropdownMenuItem(
            text = { Text("Hide") },
            onClick = remember(onHide, pick) {
                RadioV2ShelfViewMenuHideAndNotify(onHide, pick, menuExpanded)
            }
        )
    }
}
