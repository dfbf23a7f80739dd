/*
 * Keeps the album editor's field label, its hint asking for at least one photo and its save button
 * text as composable lambdas in one singleton, so each can be passed straight into a Material
 * component slot.
 */
package app.album

import com.valsania.englishradio.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

object EditAlbumViewComposables {

    val titleComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.album_title))
    }

    val hintComposable: @Composable () -> Unit = {
        Text(text = stringResource(R.string.select_at_least_one_photos))
    }

    /**
     * The RowScope receiver lets this lambda fill a Material Button content slot, which runs its
     * content inside a Row.
     */
    val buttonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
