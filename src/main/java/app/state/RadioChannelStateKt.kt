/*
 * Remembers a RadioChannelState across recompositions.
 */
package app.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberRadioChannelState(
    navController: NavHostController,
    context: Context = LocalContext.current,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) = remember(coroutineScope) {
    // The coroutine scope is the only key, so a different navController or context passed later
    // still gets the state built with the first ones.
    RadioChannelState(navController, context, coroutineScope)
}
