/*
 * Provides two social-login button labels as RowScope lambdas. Unlike the other subview buttons,
 * they add no padding, so any spacing is left to the button that hosts them.
 */
package login.subviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily

object SocialLoginViewComposables {

    /**
     * The text is resolved from a numeric resource id during composition, and the default font
     * family replaces the style's family.
     */
    val buttonOneLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887387),
            fontFamily = FontFamily.Default,
            style = MaterialTheme.typography.button
        )
    }

    val buttonTwoLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887008),
            fontFamily = FontFamily.Default,
            style = MaterialTheme.typography.button
        )

    }

}
