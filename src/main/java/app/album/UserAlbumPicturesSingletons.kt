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
import h0.b_2
import j0.a_2
import j0.c0_2
import j0.k_2
import j0.n_2
import j0.o_2
import j0.Y_2

/**
 * Singleton Composable lambdas for UserAlbumPicturesScreen.
 */
internal object UserAlbumPicturesSingletons {
    /**
     * Receives the data of each snackbar to display.
     */
    internal val picturesContent: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    /**
     * stringResource looks the text up for the current configuration, so it follows the device
     * locale.
     */
    internal val resourceText: @Composable () -> Unit = {
        Text(
            stringResource(2131886972),
        )
    }

    /**
     * Unlike the other icons, no size modifier is set, so Icon's default sizing applies.
     */
    internal val confirmDeleteButton: @Composable () -> Unit = {
        Icon(
            n_2.a(b_2.a_2.a),
            "Confirm Delete",
        )
    }

    /**
     * These content descriptions are fixed English strings, read by accessibility services.
     */
    internal val closeButton: @Composable () -> Unit = {
        Icon(
            k_2.a(b_2.a.a()),
            "Close",
            Modifier.size(24.dp),
        )
    }

    internal val addPhotoButton: @Composable () -> Unit = {
        Icon(
            a_2.a(b_2.a.a()),
            "Add Photo",
            Modifier.size(24.dp),
        )
    }

    internal val removePhotoButton: @Composable () -> Unit = {
        Icon(
            Y_2.a(b_2.a.a()),
            "Remove Photo",
            Modifier.size(24.dp),
        )
    }

    internal val selectAllButton: @Composable () -> Unit = {
        Icon(
            c0_2.a(b_2.a.a()),
            "Select All",
            Modifier.size(24.dp),
        )
    }

    internal val doneButton: @Composable () -> Unit = {
        Icon(
            o_2.a(b_2.a.a()),
            "Done",
            Modifier.size(24.dp),
        )
    }
}
