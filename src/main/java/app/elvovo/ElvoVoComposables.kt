/*
 * Holds three composable lambdas for the blog message list: a spinner footer for a lazy list,
 * snackbar content and a close icon. Because they are vals on an object, each lambda is created
 * once and the same instance is reused by every caller.
 */
package app.elvovo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.EnglishRadioSnackbar

/**
 * Composable content for the blog message list: loading footer,
 * snackbar host content and close icon.
 */
internal object ElvoVoComposables {
    /**
     * The spinner is 24dp with a 2dp stroke, placed top-start in a full-width box padded 16dp on
     * every side. The LazyItemScope receiver means it can only be invoked as lazy list item
     * content.
     */
    val loadingFooter: @Composable LazyItemScope.() -> Unit = {
        Box(
            content = {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp
                )
            },
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }

    /**
     * Passes the snackbar data unchanged to the shared snackbar component.
     */
    val snackbar: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    /**
     * The content description is a fixed English string, not a string resource.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close"
        )
    }
}
