/*
 * Navigates to radio screens only when the calling back stack entry is resumed, so repeated or
 * late calls from a screen that is already leaving do nothing. The coroutine scope parameter is
 * not stored.
 */
package app.state

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

@Stable
class RadioChannelState(
    val navController: NavHostController,
    val context: Context,
    coroutineScope: CoroutineScope
) {
    fun navigateToRadio(radioId: String, from: NavBackStackEntry) {
        if(from.isResumed()) {
            navController.navigate("radio/$radioId")
        }
    }

    fun navigateToSearch(from: NavBackStackEntry) {
        if (from.isResumed()) {
            navController.navigate("radio/search")
        }
    }

    fun navigateToProductList(parentId: String, contentUrl: String, title: String, from: NavBackStackEntry) {
        if (from.isResumed()) {
            // Each segment is Uri-encoded so that a slash or other reserved character in an id,
            // URL or title cannot split the route into extra segments.
            navController.navigate(
                "radio/product/list/${Uri.encode(parentId)}/${Uri.encode(contentUrl)}/${Uri.encode(title)}"
            )
        }
    }

    fun navigateToProductDetail(productId: String, contentUrl: String, from: NavBackStackEntry) {
        if (from.isResumed()) {
            navController.navigate("radio/product/detail/${Uri.encode(productId)}/${Uri.encode(contentUrl)}")
        }
    }

}
