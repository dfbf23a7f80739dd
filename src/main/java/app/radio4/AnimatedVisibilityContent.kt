package app.radio4

import B.AnimatedVisibilityScope
import E.background
import E.clickable
import androidx.compose.ui.Modifier
import K.d
import K.v
import M.X_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.home.SideMenu
import le.CoroutineScope
import le.launch
import o0.MaterialTheme
import androidx.compose.runtime.MutableState

/**
 * Renders the [SideMenu] inside the animated visibility container.
 *
 * @param listState List state passed to the side menu.
 * @param height Size in dp given to the side panel's modifier.
 */
class AnimatedVisibilityContent(
    private val listState: X_2,
    private val height: Float,
    private val scope: CoroutineScope,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    fun AnimatedVisibilityScope.renderAnimated() {
        // The no-op clickable makes the panel take taps itself. Each autoClose call launches its
        // own coroutine, so repeated calls each schedule a separate clear of expanded.
        SideMenu(
            listState = listState,
            modifier = Modifier.v(height.dp).d()
                .background(MaterialTheme.colorScheme.a())
                .clickable(onClick = { }),
            autoClose = { scope.launch { hideAfterDelay(expanded) } },
        )
    }
}
