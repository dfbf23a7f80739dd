/*
 * Holds the radio search screen's composable pieces as lambdas in one singleton object: a
 * snackbar, a search icon, the empty-list text, a bold title and a back arrow. Each lambda is
 * built once, so its getter returns the same instance on every call, and its reference stays equal
 * across recompositions.
 */
package app.radio4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.R
import app.ui.components.EnglishRadioSnackbar

object RadioSearchSingletons {
    /**
     * Every SnackbarData shown is passed straight to EnglishRadioSnackbar.
     */
    private val searchBarLambda: @Composable (SnackbarData) -> Unit = { data ->
        EnglishRadioSnackbar(data)
    }
    /**
     * The content description is null, so accessibility services treat the icon as decorative.
     */
    private val searchIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Search, null)
    }
    /**
     * The string resource is resolved during composition, so the text follows the current locale.
     */
    private val emptyTextLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.no_items_in_list))
    }
    private val titleLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.search),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    private val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }

    fun getSearchBarLambda(): @Composable (SnackbarData) -> Unit {
        return searchBarLambda
    }

    fun getTitleLambda(): @Composable () -> Unit {
        return titleLambda
    }

    fun getBackIconLambda(): @Composable () -> Unit {
        return backIconLambda
    }

    fun getEmptyTextLambda(): @Composable () -> Unit {
        return emptyTextLambda
    }

    fun getSearchIconLambda(): @Composable () -> Unit {
        return searchIconLambda
    }
}
