/*
 * Holds prebuilt composable lambdas for a password reset screen: texts, a back icon, button labels
 * and a snackbar renderer. Because they are vals on a singleton, callers get the same lambda
 * instances on every recomposition. Each text resolves its integer string resource id only when
 * composed.
 */
package login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar

// Composable lambdas shared by the reset password screen.
object ResetPasswordComposables {
    val titleText: @Composable () -> Unit = { Text(stringResource(2131887335)) }
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, "Back")
    }

    /**
     * Uses the same resource id as titleText, so both show identical text.
     */
    val subtitleText: @Composable () -> Unit = { Text(stringResource(2131887335)) }
    val descriptionText: @Composable () -> Unit = { Text(stringResource(2131887235)) }
    val footerText: @Composable () -> Unit = { Text(stringResource(2131887479)) }
    /**
     * The RowScope receiver fits the content slot of Material3 buttons, which lay their label out
     * in a Row.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2131887191)) }

    val hintText: @Composable () -> Unit = { Text(stringResource(2131887446)) }
    val linkText: @Composable () -> Unit = { Text(stringResource(2131887188)) }

    val confirmButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2131887213)) }

    val messageText: @Composable () -> Unit = { Text(stringResource(2131887189)) }
    /**
     * Shares its resource id with confirmButtonLabel.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(2131887213)) }

    /**
     * Has the shape of SnackbarHost's snackbar slot, which hands each shown SnackbarData to this
     * lambda.
     */
    val dataContent: @Composable ((SnackbarData) -> Unit) = @Composable { data ->
        EnglishRadioSnackbar(data)
    }
}
