package app.blog.comments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsania.englishradio.R

/**
 * The fixed pieces of the user blog list screen: its title, the back icon of the top bar and the
 * icon of the write button. Each lambda is made once and reused on every composition.
 */
class UserBlogListComposables private constructor() {
    private val userTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.user_blog_list_title)) }
    private val userAddIconLambda: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
    private val userEmptyLambda: @Composable () -> Unit = { Icon(Icons.Default.Edit, contentDescription = null) }

    fun getUserTitleLambda(): @Composable () -> Unit = userTitleLambda

    fun getUserAddIconLambda(): @Composable () -> Unit = userAddIconLambda

    fun getUserEmptyLambda(): @Composable () -> Unit = userEmptyLambda

    companion object {
        @JvmField
        val instance = UserBlogListComposables()
    }
}
