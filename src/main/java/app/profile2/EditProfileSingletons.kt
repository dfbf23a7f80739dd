/*
 * Holds fixed composable slot lambdas for the edit profile screen: button labels, dialog texts,
 * icons, a snackbar renderer and two full-width white labels. Each is an object val, so it is
 * created once and the same instance is passed on every use. Strings are looked up with
 * stringResource only when a lambda runs inside composition, so they follow the current
 * configuration rather than the state at object init.
 */
package app.profile2

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar

// Shared composable lambdas of the edit profile screen.
internal object EditProfileSingletons {

    /**
     * Takes no receiver, so it fits plain () -> Unit slots rather than the RowScope content of a
     * button.
     */
    val textLambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.btn_retry)
        )
    }

    /**
     * The description is a fixed English literal and does not come from string resources like the
     * labels here.
     */
    val backIconLambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons, which lay their
     * content out in a row.
     */
    val textButtonLambda3: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.btn_save)
        )
    }

    /**
     * Matches the snackbar parameter of a SnackbarHost, which hands over the SnackbarData of the
     * message currently shown.
     */
    val dataFieldsLambda4: @Composable ((SnackbarData) -> Unit) = { data ->
        EnglishRadioSnackbar(
            snackbarData = data
        )
    }

    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val iconLambda5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
        )
    }

    val textButtonLambda6: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.btn_done)
        )
    }

    val textButtonLambda7: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.btn_cancel)
        )
    }

    val textLambda8: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.choose_from_gallery)
        )
    }

    val textLambda9: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.gallery_dialog_message)
        )
    }

    val textButtonLambda10: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.take_selfie)
        )
    }

    val textButtonLambda11: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.pick_from_gallery)
        )
    }

    val textLambda12: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.photo_dialog_title)
        )
    }

    val textLambda13: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.photo_dialog_message)
        )
    }

    /**
     * Built the same way as backIconLambda2, but as a separate instance.
     */
    val backIconLambda14: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The tint is a fixed white at 0.9 alpha and does not follow the theme colors.
     */
    val iconLambda15: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.9f)
        )
    }

    /**
     * fillMaxWidth together with TextAlign.Center centers the text across the whole width, and the
     * 12dp vertical padding makes the tappable area taller.
     */
    val titleLambda16: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.apply_to_all_photos),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Uses the same styling as titleLambda16 but a different label.
     */
    val titleLambda17: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.btn_done),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * The tint is taken from the theme's onSurface, so it follows the active color scheme.
     */
    val placeholderLambda18: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

}
