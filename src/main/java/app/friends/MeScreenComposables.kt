/*
 * Holds ready-made composable lambdas that callers pass into slot parameters: one renders snackbar
 * data, and three draw an icon with a localized description. Each value is created once with the
 * object and shared by every caller.
 */
package app.friends

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import I0.o_2
import K.V0_2
import androidx.compose.material.icons.filled.Search
import k0.j_2
import o0.Icon
import o0.SnackbarData

object MeScreenComposables {
    /**
     * Hands the SnackbarData supplied by the host straight to EnglishRadioSnackbar.
     */
    val dataContentSlot: @Composable ((SnackbarData) -> Unit) = @Composable { data ->
        EnglishRadioSnackbar(data)
    }

    /**
     * Draws the Search vector with no 22.dp argument, unlike the two slots below.
     */
    val iconLabelSlot: @Composable (() -> Unit) = @Composable {
        Icon(
            Icons.Filled.Search,
            stringResource(2131887261)
        )
    }

    /**
     * Takes its image from a drawable resource rather than a vector from Icons.
     */
    val imageTextSlot: @Composable (() -> Unit) = @Composable {
        Icon(
            painterResource(2131231144),
            stringResource(2131887075),
            V0_2.q(o_2.a_5, 22.dp)
        )
    }

    /**
     * Passes the same 22.dp argument as imageTextSlot.
     */
    val iconTextSlot: @Composable (() -> Unit) = @Composable {
        Icon(
            j_2.a(Icons.Filled),
            stringResource(2131886871),
            V0_2.q(o_2.a_5, 22.dp)
        )
    }
}
