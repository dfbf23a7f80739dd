/*
 * Supplies ready-made composable slot contents for a change-password screen: the snackbar, the
 * title, the labels, the error and hint text, and the button content. Each lambda looks up its
 * text through stringResource when it is composed. Because they are vals of an object, callers
 * pass the same lambda instance on every recomposition instead of building a new one.
 */
package privacysettings

import app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar

object ChangePasswordComposables {

    /**
     * Passes each snackbar's data unchanged to the app's shared snackbar.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }

    val sectionLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.new_password_text))
    }

    val titleLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.change_password))
    }

    // Back arrow icon of the top bar
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The error text and the hint below both state the eight-character minimum.
     */
    val errorLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.password_min_8_chars))
    }
    val hintLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.must_be_at_least_8_characters_long))
    }
    
    /**
     * The RowScope receiver fits Button content slots, and textButtonLambda shows the same update
     * label.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.update))
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.update))
    }

    /**
     * Uses the same string as the title for the password field label.
     */
    val passwordLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.change_password))
    }

    val confirmLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm_password))
        }
    }
