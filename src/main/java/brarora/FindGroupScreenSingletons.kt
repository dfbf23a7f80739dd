/*
 * Holds small Compose pieces for the group search screen as fixed lambda values: icons, message
 * text, a list heading and a loading row. Each lambda is created once, when the object is first
 * used, so callers pass the same reference on every recomposition. The two LazyItemScope lambdas
 * can only run as items of a lazy list.
 */
package brarora

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.EnglishRadioSnackbar

/*
* Stable composable lambdas for the find group screen
* */
object FindGroupScreenSingletons {

    /**
     * Holding each lambda in an object gives callers the same instance on every recomposition.
     * This one renders each snackbar through EnglishRadioSnackbar.
     */
    val groupItemComposable: @Composable (SnackbarData) -> Unit = {
        EnglishRadioSnackbar(snackbarData = it)
    }

    /**
     * Group icon whose accessibility text comes from the create_a_group string resource;
     * stringResource is read inside the lambda, so the text follows the current locale on each
     * composition.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Group,
            contentDescription = stringResource(R.string.create_a_group)
        )
    }

    /**
     * Draws the Add icon rather than text, described by the create_new_chat_group string.
     */
    val labelComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.create_new_chat_group)
        )
    }

    /**
     * Muted body text saying that no group matched the search; onSurfaceVariant gives it the same
     * tone as the heading and the search icon.
     */
    val titleComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.we_havent_found_any_groups_that_match_your_search),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * The contentDescription is null, so accessibility services treat this search icon as
     * decoration.
     */
    val emptyMessageComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * As an extension on LazyItemScope, this gets fillParentMaxWidth, so the heading row spans the
     * list's width with 48 dp above it.
     */
    val itemHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(top = 48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.groups),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }

    /**
     * Full-width list row with 16 dp above and below, holding a spinner.
     */
    val loadingComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(vertical = 16.dp)

        ) {
            // No progress value is given, so the indicator spins until the caller removes this
            // item.
            CircularProgressIndicator()
        }
    }


}
