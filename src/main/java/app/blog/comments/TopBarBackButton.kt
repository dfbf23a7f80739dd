/*
 * Draws the top bar's navigation icon. A tap calls navigateUp on the NavController, which returns
 * to the previous destination.
 */
package app.blog.comments

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class TopBarBackButton(private val navController: NavController) {
    @Composable
    fun drawBackButton() {
        IconButton(
            onClick = {
                navigateBack(navController)
            },
            content = UserBlogListComposables.instance.getUserAddIconLambda()
        )
    }

    private fun navigateBack(navController: NavController) {
        navController.navigateUp()
    }
}
