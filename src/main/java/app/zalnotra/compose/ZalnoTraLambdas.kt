/*
 * Holds ready-made composable lambdas as fields of one object, so callers can pass them as slot
 * content for snackbars, icons, plain text and button rows. Each field is built once, when the
 * object is first initialized, and holds no mutable state, so the order in which they are used
 * does not matter. Text labels come from string resources looked up by numeric id each time the
 * lambda composes.
 */
package app.zalnotra.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MonetizationOn

/**
 * Because this is a singleton object, every read of a field returns the same lambda instance.
 */
internal object ZalnoTraLambdas {
    /**
     * Passes each SnackbarData it receives to EnglishRadioSnackbar unchanged, matching a snackbar
     * host's per-item slot type.
     */
    val itemLambda: @Composable (SnackbarData) -> Unit = { EnglishRadioSnackbar(it) }

    /**
     * Draws nothing, for slots that require a composable but should stay empty.
     */
    val placeholderLambda: @Composable () -> Unit = {}

    /**
     * The content description is a literal here rather than a string resource, so it does not
     * follow the device language.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            modifier = Modifier.size(18.dp)
        )
    }

    /**
     * Unlike placeholderLambda, this still places a Text node in the layout.
     */
    val blankTextLambda: @Composable () -> Unit = { Text("") }

    val messageIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = "Message Icon"
        )
    }

    // Button content: price icon followed by its label
    val priceButtonLambda: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.MonetizationOn,
                contentDescription = "Price",
                modifier = Modifier.size(20.dp)
            )
            // The two padding calls add up, giving 4 dp above, below and before the text, which
            // also spaces it from the 20 dp icon.
            Text(
                text = stringResource(2131886896),
                modifier = Modifier.padding(vertical = 4.dp).padding(start = 4.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

    /**
     * These RowScope lambdas never use their receiver. The receiver type only lets them fit button
     * content slots.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887477))
    }

    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886900))
    }

    val textLambda: @Composable () -> Unit = { Text(stringResource(2131886934)) }

    val labelTextLambda: @Composable () -> Unit = {
        Text(stringResource(2131887363))
    }

    val textButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131887044))
    }

    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(2131886897))
    }
}
