/*
 * Keeps the settings screen's composable slot contents as stored lambda values, so each is created
 * once and shared by every caller. Both text button slots show the same save string, and two of
 * the lambdas draw nothing.
 */
package filemanager

import com.valsania.englishradio.R
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

/**
 * Composable lambdas used by the general settings screen.
 */
object GeneralSettingsComposables {
    val titleTextLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.profile_settings))
    }

    /**
     * The content description is the literal "Back", so it stays the same in every locale.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    val emptyBodyLambda: @Composable () -> Unit = {}

    /**
     * The RowScope receiver matches the content slot type of a button.
     */
    val textButtonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_save))
    }

    val sectionLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_section_general))
    }

    val emptyRowLambda: @Composable () -> Unit = {}

    val textButtonActionLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_save))
    }

    val descriptionTextLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_general_desc))
    }
}
