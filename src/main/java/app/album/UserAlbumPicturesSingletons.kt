/*
 * Fixed Compose content for an album-pictures screen is held as object properties, so each lambda
 * is created once and the same instance is returned on every read. There is a snackbar renderer,
 * one text label and six icon lambdas. Only the snackbar lambda takes input, and what the others
 * draw never changes between calls.
 */
package app.album

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.material.icons.filled.SelectAll

/**
 * Singleton Composable lambdas for UserAlbumPicturesScreen.
 */
internal object UserAlbumPicturesSingletons {
    /**
     * This forwards to EnglishRadioSnackbar the same way the album-list snackbar lambda does.
     */
    internal val picturesContent: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    /**
     * stringResource resolves the numeric resource id against the app's resources for the current
     * configuration, so the shown text follows the active locale.
     */
    internal val resourceText: @Composable () -> Unit = {
        Text(
            stringResource(2131886972),
        )
    }

    /**
     * This is the only icon here with no Modifier, so its size is left to Icon's default rather
     * than set to 24 dp.
     */
    internal val confirmDeleteButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            "Confirm Delete",
        )
    }

    internal val closeButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            "Close",
            Modifier.size(24.dp),
        )
    }

    internal val addPhotoButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.AddAPhoto,
            "Add Photo",
            Modifier.size(24.dp),
        )
    }

    internal val removePhotoButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.RemoveCircle,
            "Remove Photo",
            Modifier.size(24.dp),
        )
    }

    internal val selectAllButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.SelectAll,
            "Select All",
            Modifier.size(24.dp),
        )
    }

    /**
     * The icons differ only in image and content description, and all but the delete icon set an
     * explicit 24 dp size.
     */
    internal val doneButton: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Done,
            "Done",
            Modifier.size(24.dp),
        )
    }
}
