/*
 * Holds the composable lambdas for the radio detail screen: a list spacer, a selection icon,
 * dialog button labels and a text label. Because they are properties of a single object, each
 * lambda is created once and shared by every caller.
 */
package app.radio4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R
import k0.a_2

/** Composable lambdas used by the radio detail screen. */
internal object RadioDetailComposables {

    /**
     * Item content for a lazy list that adds a fixed 16dp vertical gap.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }

    /**
     * The currently_selected string serves as the icon's content description, and the size is
     * fixed at 36dp.
     */
    val iconTextLambda: @Composable () -> Unit = {
        Icon(
            a_2.a(Icons.Filled),
            stringResource(R.string.currently_selected),
            Modifier.size(36.dp),
            Color.Companion.g()
        )
    }

    /**
     * The RowScope receiver fits a button's content slot, and the label comes from the app's own
     * resources.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    /**
     * Uses the platform's built-in cancel string instead of an app resource.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(android.R.string.cancel))
    }

    /**
     * Shows the same string that the icon uses as its content description.
     */
    val textLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.currently_selected))
    }
}
