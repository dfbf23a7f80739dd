/*
 * Holds the add-photos top-bar title and the snackbar renderer as stored composable lambdas, so
 * AddAlbumScreen can pass them directly into its app bar and SnackbarHost slots.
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

object AddAlbumComposables {

    val labelComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.add_photos),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Matches the SnackbarHost snackbar slot signature, handing each shown message to
     * EnglishRadioSnackbar.
     */
    val dataComposable: @Composable (data: SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }
}
