// Material3 composables under the minifier's names that the recovered Compose pieces of app/ use
// (package o0 is androidx.compose.material3 there): c is IconButton, g FloatingActionButton and
// k TopAppBar, each handing on to the real library composable with the parameters the callers pass.
package o0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** IconButton(onClick, content). */
@Composable
fun c(onClick: () -> Unit, content: @Composable () -> Unit) {
    IconButton(onClick = onClick, content = content)
}

/** FloatingActionButton(onClick, modifier, containerColor, content). */
@Composable
fun g(onClick: () -> Unit, modifier: Modifier, containerColor: Color, content: @Composable () -> Unit) {
    FloatingActionButton(onClick = onClick, modifier = modifier, containerColor = containerColor, content = content)
}

/** TopAppBar(title, navigationIcon). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun k(title: @Composable () -> Unit, navigationIcon: @Composable () -> Unit) {
    TopAppBar(title = title, navigationIcon = navigationIcon)
}
