/*
 * Holds the composable lambdas for a group-requests screen: a fixed title, a back-arrow icon, a
 * snackbar renderer and three button labels. Because each is a val on an object, it is created
 * once and the same instance can be passed as a slot argument at every call site.
 */
package app.groupRequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import app.ui.components.EnglishRadioSnackbar
import com.valsania.englishradio.R

object GroupRequestComposables {
    val titleContent: @Composable () -> Unit = {
        Text("Group Requests")
    }

    val backIconContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    /**
     * Hands each SnackbarData to EnglishRadioSnackbar for display.
     */
    val dataContent: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so these lambdas plug
     * straight in; this label comes from string resource pg_grpreq_lb_rej.
     */
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.pg_grpreq_lb_rej))
    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.pg_grpreq_lb_acpt))
    }

    val loadMoreButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Load More")
    }
}
