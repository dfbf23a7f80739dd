/*
 * Provides the edit-photos top-bar title and a snackbar renderer as composable lambdas, in the
 * same shape as the add-album set, for an edit-album Scaffold.
 */
package app.album

import com.valsania.englishradio.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.components.EnglishRadioSnackbar

object EditAlbumComposables {

    val labelComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.edit_photos),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Uses the same EnglishRadioSnackbar rendering as the add-album screen, so both screens
     * display messages the same way.
     */
    val dataComposable: @Composable (data: SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }
}
