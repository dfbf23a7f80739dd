/*
 * Holds composable lambdas that supply a back-arrow icon, a text block and a padded, scrollable
 * column showing a regulation text resource. Because they are vals of an object, every caller
 * receives the same lambda instances. contentLambda expects the PaddingValues that a surrounding
 * layout hands to its content slot.
 */
package app.feedback

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object AppRegulationSingletons {
    val bodyTextLambda: @Composable () -> Unit = { Text(stringResource(R.string.app_regulation_data_storage)) }
    val backIconLambda: @Composable () -> Unit = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
    /**
     * Modifier order matters here: the incoming padding is applied first, then a fixed 16dp by
     * 12dp inset, and verticalScroll comes last so scrolling happens inside both insets.
     */
    val contentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text uses the theme's bodyLarge style and is centred horizontally by the column.
            Text(
                text = stringResource(R.string.app_regulation_body_1),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
