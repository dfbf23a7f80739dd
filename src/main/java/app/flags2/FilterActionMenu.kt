/*
 * Lays out ActionItems as full-width text buttons, each calling its own onClick, in a column inset
 * 32 dp on both sides.
 */
package app.flags2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.drawer.ActionItem

/** A column of actions, one text button each, in the order given. */
@Composable
fun FilterActionMenu(actions: List<ActionItem>, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then the full width and padding are added on top of
    // it.
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp)) {
        // An empty list draws an empty column.
        actions.forEach { action ->
            TextButton(onClick = action.onClick, modifier = Modifier.fillMaxWidth()) {
                Text(action.title)
            }
        }
    }
}
