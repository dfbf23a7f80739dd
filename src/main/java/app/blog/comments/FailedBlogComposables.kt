package app.blog.comments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsania.englishradio.R

/**
 * The fixed pieces of the failed blog operations screen: title, close icon, the icon that drops
 * an operation and the one that retries it. Each lambda is made once and reused.
 */
object FailedBlogComposables {
    private val failedTitleLambda: @Composable () -> Unit = { Text(stringResource(R.string.failed_operations_title)) }
    private val failedCloseLambda: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
    private val failedRetryIconLambda: @Composable () -> Unit = { Icon(Icons.Default.Delete, contentDescription = null) }
    private val failedRetryLabelLambda: @Composable () -> Unit = { Icon(Icons.Default.Refresh, contentDescription = null) }

    fun getFailedTitleLambda(): @Composable () -> Unit = failedTitleLambda

    fun getFailedCloseLambda(): @Composable () -> Unit = failedCloseLambda

    fun getFailedRetryIconLambda(): @Composable () -> Unit = failedRetryIconLambda

    fun getFailedRetryLabelLambda(): @Composable () -> Unit = failedRetryLabelLambda
}
