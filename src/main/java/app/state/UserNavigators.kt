/*
 * Builds a UserNavigator inside a composable and keeps it across recompositions, taking the
 * session manager from the application's Hilt entry point.
 */
package app.state

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import androidx.navigation.NavController

import kotlinx.coroutines.CoroutineScope

import dagger.hilt.android.EntryPointAccessors

@Composable
fun rememberUserNavigator(
    navController: NavController,
    context: Context = LocalContext.current,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
): UserNavigator {
    // Keyed only on coroutineScope, which rememberCoroutineScope keeps stable, so a different
    // navController or context passed later does not replace the navigator.
    return remember(coroutineScope) {
        UserNavigator(
            navController = navController,
            context = context,
            coroutineScope = coroutineScope,
            // session manager is looked up through the application-level entry point
            sessionMgr = EntryPointAccessors.fromApplication(
                context.applicationContext,
                SessionProvider::class.java
            )
                .getSessionManager()
        )
    }
}
