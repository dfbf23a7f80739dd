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
import app.blog.ui.BlogDetailViewModel
import app.state.UserNavigators
import app.theme.EnglishRadioTheme
import h0.b_2
import j0.b0_2
import j4.n0_2
import j4.z_2

/**
 * 博客未找到提示组件
 *
 * 功能：显示"OOPS!!!"、图标和"NOT FOUND"提示
 *
 * @param modifier Compose Modifier
 */
@Composable
fun BlogNotFoundView(modifier: Modifier = Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.c(),
        horizontalAlignment = Alignment.Companion.g()
    ) {
        Text(
            text = "OOPS!!!",
            style = MaterialTheme.typography.q()
        )
        // 16.dp gaps separate the title, the 64.dp icon and the bottom text.
        Spacer(modifier = Modifier.height(16.dp))
        // contentDescription is null because the icon is decorative. The two texts carry the
        // message.
        Icon(
            imageVector = b0_2.a(b_2.a.a()),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.T()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "NOT FOUND",
            fontWeight = FontWeight.Companion.b(),
            style = MaterialTheme.typography.y()
        )
    }
}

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
    navController: n0_2,
    from: z_2,
    viewModel: BlogDetailViewModel = hiltViewModel()
) {
    val navigator = UserNavigators.rememberUserNavigator(navController)
    val controller = viewModel.getController()
    // isLoading is passed on as State, not as a value, so it is read inside the FAB and body
    // lambdas and those recompose on their own.
    val isLoading = controller.getLoadingState().collectAsState()

    EnglishRadioTheme {
        // The helper objects are recreated on every recomposition. They keep only their
        // constructor arguments, so nothing is lost.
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
