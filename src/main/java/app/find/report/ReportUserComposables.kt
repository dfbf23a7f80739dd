/*
 * Supplies fixed composable slot lambdas for the report-user screen, so a screen can pass them as
 * title, navigation, snackbar, button and icon content. The text slots read string resources at
 * composition time and the icon slots draw Material icons. None of them holds state.
 */
package app.find.report

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.EnglishRadioSnackbar

object ReportUserComposables {
    /**
     * Each val is created once with the object and captures nothing, so callers get the same
     * lambda instance on every recomposition.
     */
    val lambda1: (@Composable () -> Unit) = { Text(stringResource(R.string.report)) }

    val lambda2: (@Composable () -> Unit) =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }

    /**
     * Hands each SnackbarData from the snackbar host straight to EnglishRadioSnackbar.
     */
    val lambda3: (@Composable (SnackbarData) -> Unit) = { data -> EnglishRadioSnackbar(data) }

    val lambda4: (@Composable () -> Unit) =
        {
            Text(
                stringResource(R.string.ok),
                style = MaterialTheme.typography.labelLarge,
            )
        }

    /**
     * The white tint replaces the colour the icon would otherwise take from its surroundings.
     */
    val lambda5: (@Composable () -> Unit) =
        {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Remove",
                tint = Color.White,
            )
        }

    val lambda6: (@Composable () -> Unit) =
        {
            Icon(
                imageVector = Icons.Default.AttachFile,
                contentDescription = "Add",
                modifier = Modifier.size(48.dp),
            )
        }

    /**
     * The RowScope receiver matches the content parameter of Material 3 buttons, unlike the plain
     * lambdas above.
     */
    val lambda7: (@Composable RowScope.() -> Unit) = { Text(stringResource(R.string.submit)) }

    val lambda8: (@Composable RowScope.() -> Unit) = { Text(stringResource(R.string.details)) }

    val lambda9: (@Composable () -> Unit) = { Text(stringResource(R.string.cancel)) }

    val lambda10: (@Composable () -> Unit) = { Text(stringResource(R.string.reason)) }
}
