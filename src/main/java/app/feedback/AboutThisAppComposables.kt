/*
 * Keeps four composable lambdas as fixed values in one object, so every caller gets the same
 * lambda instances instead of new ones on each recomposition: an about title, a back-arrow icon,
 * the about body text with 16dp padding in the large title style, and a 14sp regulation-condition
 * text.
 */
package app.feedback

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AboutThisAppComposables {
    val lambda1: @Composable () -> Unit = @Composable {
        Text(stringResource(R.string.about))
    }
    val lambda2: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
    val lambda3: @Composable () -> Unit = @Composable {
        Text(
            stringResource(R.string.about_text),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleLarge,
        )
    }

    /**
     * Its receiver is RowScope, so it can only be passed where a row's content slot is expected.
     */
    val lambda4: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.regulation_condition), fontSize = 14.sp) }
}
