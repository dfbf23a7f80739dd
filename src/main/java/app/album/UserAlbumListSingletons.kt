/*
 * Compose content lambdas are held as properties of one object, so each is built once and reading
 * it always returns the same lambda instance. They have the shape of Compose slot parameters: one
 * renders a snackbar from its SnackbarData, and two draw fixed 24 dp icons.
 */
package app.album

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close

/**
 * Singleton Composable lambdas for UserAlbumListScreen.
 */
internal object UserAlbumListSingletons {
    /**
     * The SnackbarData is passed unchanged to EnglishRadioSnackbar, which does all of the
     * rendering.
     */
    internal val listContent: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            "Close",
            Modifier.size(24.dp),
        )
    }

    /**
     * The string given to Icon is a content description for accessibility services, not a visible
     * label.
     */
    internal val addAlbumIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Add,
            "Add Album",
            Modifier.size(24.dp),
        )
    }
}
