/*
 * Holds five composable lambdas that are built once, when the object first initializes, and then
 * shared by every caller instead of being recreated on each composition. Each public field wraps a
 * call to a private holder object, and that object's render function draws the content: two texts
 * read from string resources, two icons and one snackbar. Four of the lambdas take no arguments,
 * and resultItemLambda takes SnackbarData, the shape of a snackbar host's content slot.
 */
package find

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar
import androidx.compose.material.icons.filled.Search

// Shared composable lambdas of the user search screen, each kept under a fixed group key.
object SearchScreenSingletons {
    @JvmField
    val titleLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -886154881,
            false,
            @Composable { TitleTextContent.render() }
        )

    @JvmField
    val backIconLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -573099489,
            false,
            @Composable { BackIconContent.render() }
        )

    /**
     * Passes the SnackbarData supplied by the host unchanged to EnglishRadioSnackbar.
     */
    @JvmField
    val resultItemLambda: Function3<SnackbarData, Composer, Int, Any?> =
        composableLambdaInstance(
            1886189289,
            false,
            @Composable { data: SnackbarData -> ResultItemContent.render(data) }
        )

    @JvmField
    val messageLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            431846032,
            false,
            @Composable { MessageTextContent.render() }
        )

    @JvmField
    val navIconLambda: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            670712465,
            false,
            @Composable { NavIconContent.render() }
        )

    private object TitleTextContent {
        @Composable
        fun render() {
            Text(stringResource(2131887512))
        }
    }

    private object BackIconContent {
        @Composable
        fun render() {
            // The content description is a fixed literal, not a string resource, so it is not
            // localized.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
        }
    }

    private object ResultItemContent {
        @Composable
        fun render(data: SnackbarData) {
            EnglishRadioSnackbar(data)
        }
    }

    private object MessageTextContent {
        @Composable
        fun render() {
            Text(stringResource(2131887349))
        }
    }

    private object NavIconContent {
        @Composable
        fun render() {
            // A null content description makes accessibility services treat this icon as
            // decorative.
            Icon(
                Icons.Default.Search,
                null
            )
        }
    }
}
