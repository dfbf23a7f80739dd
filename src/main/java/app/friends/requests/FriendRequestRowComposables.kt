/*
 * Holds two fixed composable lambdas for a friend request row's buttons, each drawing a themed
 * Text from a string resource.
 */
package app.friends.requests

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.AppThemeValues

/**
 * Composable lambdas for the friend request row
 * */
internal object FriendRequestRowComposables {

    /**
     * The RowScope receiver matches the content parameter type of Material3 Button and TextButton,
     * so these lambdas can be passed there directly. This one shows the decline label.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.decline),
            style = AppThemeValues.textStyle())
    }
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.accept),
            style = AppThemeValues.textStyle())
    }
}
