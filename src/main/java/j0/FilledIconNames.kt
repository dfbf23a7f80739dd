// A Compose material-icons member under the minifier's name that the recovered Compose pieces of
// app/ use: k_2 is the Close icon's file (a is getClose).
package j0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

object k_2 {
    @JvmStatic
    fun a(icons: Icons.Filled): ImageVector = icons.Close
}
