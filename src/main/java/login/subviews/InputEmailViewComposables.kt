/*
 * Keeps composable lambdas for an email entry view as object properties: a label text and an email
 * icon for an input field, plus two button-content blocks. Because they are stored values rather
 * than functions, every caller shares the same lambda instance across recompositions.
 */
package login.subviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object InputEmailViewComposables {

    val emailLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(2131886620))
    }

    val emailIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = "Email Icon"
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons. The text comes from a
     * numeric resource id that stringResource resolves while composing, so it follows the current
     * configuration.
     */
    val buttonOneLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887385),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }

    val buttonTwoLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887191),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }
}
