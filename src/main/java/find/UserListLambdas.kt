package find

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/**
 * Holding the label here keeps a single lambda instance, reused on every recomposition rather than
 * recreated.
 */
internal object UserListLambdas {
    // Button label with a themed text style and a fixed font weight
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(2131887503),
            fontWeight = FontWeight.Companion.g(),
            style = MaterialTheme.typography.e()
        )
    }

}
