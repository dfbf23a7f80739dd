/*
 * Holds composable lambdas as properties of a single object, so each one is created once and
 * shared by every caller. They supply the field labels, the leading icons and the forgot-password
 * button content, and the labels read their text from string resources each time they are
 * composed.
 */
package login.subviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

// Shared composable pieces of the e-mail login form
object ComposableSingletonsEmailLoginViewKt {

    val emailLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.email))
    }

    /**
     * The icon content descriptions are fixed English strings, unlike the labels, which come from
     * localized resources.
     */
    val emailLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Email, "Email Icon")
    }

    val passwordLabel: @Composable () -> Unit = {
        Text(text = stringResource(R.string.password))
    }

    val passwordLeadingIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Lock, "Password Icon")
    }

    /**
     * The RowScope receiver matches the content slot of a Material button, and the 32dp horizontal
     * padding widens the area the text takes inside it.
     */
    val forgotPasswordButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.forgot_password),
            modifier = Modifier.padding(horizontal = 32.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
