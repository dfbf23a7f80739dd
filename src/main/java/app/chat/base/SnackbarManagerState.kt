package app.chat.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import le.CoroutineScope
import o0.SnackbarHostState

@Composable
fun rememberSnackbarManagerState(snackbarManager: SnackbarManager, snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }, coroutineScope: CoroutineScope = rememberCoroutineScope()): SnackbarCollector {
    // Keyed on all three inputs, so a new collector is built only when one changes.
    return remember(snackbarHostState, snackbarManager, coroutineScope) {
        SnackbarCollector(snackbarHostState, snackbarManager, coroutineScope)
    }
}
