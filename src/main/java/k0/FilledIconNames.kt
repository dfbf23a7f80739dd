// A Compose material-icons member under the minifier's name that the recovered Compose pieces of
// app/ use: i_2 is the Search icon's file (a is getSearch; the Me screen's copy of the same holder
// labels it with me_menu_search, and the built Me screen draws Icons.Filled.Search there).
package k0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector

object i_2 {
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Search
}
