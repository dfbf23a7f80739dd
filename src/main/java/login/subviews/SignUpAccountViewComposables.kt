/*
 * Supplies the pieces a sign-up view plugs into its widgets: a 24 dp close icon, button text,
 * three text labels and leading icons for text fields. Labels and icons are separate lambdas, so
 * each field can take its own pair. The two lock icons differ only in content description, which
 * lets accessibility services tell the password and confirmation fields apart.
 */
package login.subviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Person

object SignUpAccountViewComposables {
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier.size(24.dp))
    }

    /**
     * Uses the same styling as the link-account buttons: button typography, the default font
     * family and 8 dp of side padding.
     */
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887213),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.button,
            fontFamily = FontFamily.Default
        )
    }

    val textOneLambda: @Composable () -> Unit = {
        Text(text = stringResource(2131886821))
    }

    val passwordIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "App Password"
        )
    }

    val textTwoLambda: @Composable () -> Unit = {
        Text(text = stringResource(2131886822))
    }

    /**
     * Shares the lock image with passwordIconLambda and differs only in its description text.
     */
    val confirmIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "App Password confirm"
        )
    }

    val textThreeLambda: @Composable () -> Unit = {
        Text(text = stringResource(2131887192))
    }

    val blankIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = ""
        )
    }

}
