package app.state

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import j4.NavHostController

import le.CoroutineScope

import sd.b_2

/**
 * The navigator is kept only while coroutineScope stays the same. A new navController or context
 * passed later is ignored until the scope changes, and the first ones stay in use.
 */
@Composable
fun rememberUserChannelState(
    navController: NavHostController,
    context: Context = LocalContext.current,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
): UserNavigator {
    return remember(coroutineScope) {
        UserNavigator(
            navController = navController,
            context = context,
            coroutineScope = coroutineScope,
            // session manager is looked up through the application-level entry point
            sessionMgr = b_2.a(
                context.applicationContext,
                SessionProvider::class.java
            )
                .getSessionManager()
        )
    }
}
