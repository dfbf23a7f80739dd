/*
 * Supplies fixed Compose content slots for the location-editing screen, each a lambda held in a
 * shared object so callers pass the same instance on every recomposition. Most slots render a
 * single Text from a string resource. The back slot is an auto-mirrored arrow icon, and the three
 * RowScope-receiver lambdas match the content parameter shape of Material buttons, so they can be
 * passed directly as button labels.
 */
package app.profile2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object EditLocationComposables {
    val titleTextComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.map_your_location))
    }

    val backIconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The RowScope receiver is unused inside the body; it only exists so the lambda's type fits a
     * button's row-scoped content slot.
     */
    val buttonLabelOneComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.profile_track_my_distance))
    }

    val buttonLabelTwoComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.nav_map))
    }

    val buttonLabelThreeComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.permission_enable))
    }

    val hintTextComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.map_precise_approximate))
    }

    val messageTextComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.map_enable_location_message))
    }
}
