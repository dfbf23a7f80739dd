/*
 * Holds two button-content lambdas for a link-account view. Each is a Text in the button
 * typography with 8 dp of horizontal padding and the default font family.
 */
package login.subviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

object LinkAccountViewComposables {

    val buttonOneLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131886900),
            style = MaterialTheme.typography.button,
            modifier = Modifier.padding(horizontal = 8.dp),
            fontFamily = FontFamily.Default
        )
    }

    /**
     * The explicit fontFamily argument overrides the family taken from the button style, while
     * size and weight still come from that style.
     */
    val buttonTwoLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(2131887477),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.button,
            fontFamily = FontFamily.Default
        )
    }
}
