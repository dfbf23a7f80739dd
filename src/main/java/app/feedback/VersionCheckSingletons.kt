/*
 * Keeps the back icon and the update-button label as shared composable lambdas. The label's
 * RowScope receiver lets it be passed directly as row-scoped content, such as a button's.
 */
package app.feedback

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object VersionCheckSingletons {
    val backIconLambda: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
    val buttonTextLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.new_version_available_button)) }
}
