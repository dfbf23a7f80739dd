/*
 * Holds a shared composable button body that shows one text read from a fixed string resource id.
 */
package privacysettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object OutlinedButtonSingletons {
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886900))
    }
}
