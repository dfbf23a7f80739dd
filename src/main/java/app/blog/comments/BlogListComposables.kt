/*
 * Builds the user's blog list screen as a themed Scaffold whose top bar, floating action button
 * and body are each drawn by a small helper class. The FAB and body receive the same controller
 * from the injected view model and share one collected loading state, so a change in that state
 * recomposes both together.
 */
package app.blog.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.blog.ui.BlogDetailViewModel
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

/**
 * 用户博客列表屏幕
 *
 * 功能：
 * - 显示用户的博客列表
 * - 支持添加新博客
 *
 * @param navController 导航控制器
 * @param from 导航来源
 * @param viewModel 提供列表控制器的 ViewModel
 */
@Composable
fun UserBlogListScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: BlogDetailViewModel = hiltViewModel()
) {
    val navigator = rememberUserNavigator(navController)
    val controller = viewModel.controller
    // collectAsState yields a State object rather than a plain value, so the FAB and body read it
    // when they draw and recompose once loading changes.
    val isLoading = controller.getLoadingState().collectAsState()

    // The theme wraps the whole Scaffold so every slot inherits its colors and typography.
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopBarContent(navController).drawTopBar()
            },
            floatingActionButton = {
                FloatingActionContent(controller, navigator, from, isLoading).drawFab()
            },
            content = { paddingValues ->
                ScaffoldContent(navController, from, controller, isLoading).drawBody(paddingValues)
            }
        )
    }
}
