/*
 * Holds small composable lambdas for the snackbar, the icons, the title and an empty placeholder
 * as top-level mutable fields, exposed to Java as static fields through @JvmField. Because each
 * one is a var, any code can replace it, and a composition that reads it gets whatever was
 * assigned at that moment.
 */
package app.torlarex

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Public

// ─────────────────────────────────────────────────────────────────────────────
// 小型 composable helpers
// ─────────────────────────────────────────────────────────────────────────────
@JvmField var emptyContent: @Composable () -> Unit = {}

/**
 * Passes each SnackbarData straight to EnglishRadioSnackbar.
 */
@JvmField var snackbarContent: @Composable (SnackbarData) -> Unit = {
    EnglishRadioSnackbar(it)
}

/**
 * The board, menu and profile icons share a 22dp size and take their content descriptions from
 * string resources.
 */
@JvmField var publicBoardIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Public, stringResource(R.string.label_public_board), Modifier.size(22.dp))
}

@JvmField var mainMenuIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Menu, stringResource(R.string.feature_main_menu), Modifier.size(22.dp))
}

@JvmField var profileIcon: @Composable () -> Unit = {
    Icon(Icons.Outlined.Person, stringResource(R.string.feature_profile), Modifier.size(22.dp))
}

@JvmField var publicBoardTitle : @Composable () -> Unit = {
    Text(stringResource(R.string.label_public_board))
}

/**
 * Unlike the other icons, the close icon uses a fixed English description and the default icon
 * size.
 */
@JvmField
var closeIcon: @Composable () -> Unit =  {
    Icon(Icons.Filled.Close, contentDescription = "Close")
}
