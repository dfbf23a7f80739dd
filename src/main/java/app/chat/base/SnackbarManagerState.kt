/*
 * Creates a SnackbarCollector for a composable and keeps it across recompositions, with a
 * remembered default host state and scope.
 */
package app.chat.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSnackbarManagerState(snackbarManager: SnackbarManager, snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }, coroutineScope: CoroutineScope = rememberCoroutineScope()): SnackbarCollector {
    // Keyed on all three arguments, so any change builds a new collector with its own collecting
    // coroutine.
    return remember(snackbarHostState, snackbarManager, coroutineScope) {
        SnackbarCollector(snackbarHostState, snackbarManager, coroutineScope)
    }
}
