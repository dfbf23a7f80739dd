/*
 * Holds fixed composable content blocks as properties of one object: button labels, dialog titles
 * and messages, a header row, icons and a snackbar wrapper. Each text block reads its words
 * through stringResource, so what appears follows the app's current string resources. Blocks typed
 * with a RowScope receiver fit content slots that are laid out in a row, and the receiver-less
 * ones fit plain slots. The properties share no state and can be used in any order.
 */
package app.blogedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R
import app.ui.components.EnglishRadioSnackbar

// Composable lambdas used by the blog edit screen.
object BlogEditComposables {

    /**
     * The RowScope receiver lets this label go into row-scoped content slots; lambda-5 and
     * lambda-10 show the same cancel text as separate instances.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.cancel)

        )

    }

    val `lambda-2`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.save)

        )

    }

    /**
     * Passes the SnackbarData unchanged to EnglishRadioSnackbar, so the message and any action
     * come from whatever the snackbar host supplies.
     */
    val `lambda-3`: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->

        EnglishRadioSnackbar(data)

    }

    val `lambda-4`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.ok)

        )

    }

    val `lambda-5`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.cancel)

        )

    }

    /**
     * The title and message blocks take no receiver, unlike the row-scoped labels above, so they
     * fit slots that expect a plain composable.
     */
    val `lambda-6`: @Composable () -> Unit = {

        Text(

            text = stringResource(R.string.unsaved_changes_title)

        )

    }

    val `lambda-7`: @Composable () -> Unit = {

        Text(

            text = stringResource(R.string.unsaved_changes_message)

        )

    }

    val `lambda-8`: @Composable () -> Unit = {

        Text(

            text = stringResource(R.string.save_changes)

        )

    }

    val `lambda-9`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.discard_changes)

        )

    }

    val `lambda-10`: @Composable RowScope.() -> Unit = {

        Text(

            text = stringResource(R.string.cancel)

        )

    }

    val `lambda-11`: @Composable () -> Unit = {

        Text(

            text = stringResource(R.string.delete_blog_title)

        )

    }

    val `lambda-12`: @Composable () -> Unit = {

        Text(

            text = stringResource(R.string.delete_blog_message)

        )

    }

    /**
     * Full width with SpaceBetween puts the icon at the start, the text at the end and the spacer
     * centred between them, so the 10dp spacer does not set the gap between icon and text.
     */
    val `lambda-13`: @Composable () -> Unit = {

        Row(

            modifier = Modifier
                .fillMaxWidth(),

            verticalAlignment = Alignment.CenterVertically,

            horizontalArrangement = Arrangement.SpaceBetween

        ) {

            // Only this icon sets a content description; the icons below pass null.
            Icon(

                imageVector = Icons.Default.Edit,

                contentDescription = stringResource(R.string.edit_blog)

            )

            Spacer(

                modifier = Modifier
                    .width(10.dp)

            )

            Text(

                text = stringResource(R.string.edit)

            )

        }

    }

    /**
     * A null description means accessibility services skip this icon, and the white tint stays the
     * same whatever the surrounding content colour.
     */
    val `lambda-14`: @Composable () -> Unit = {

        Icon(

            imageVector = Icons.Default.Close,

            contentDescription = null,

            tint = Color.White

        )

    }

    val `lambda-15`: @Composable () -> Unit = {

        Icon(

            imageVector = Icons.Default.Done,

            contentDescription = null,

            tint = Color.White

        )

    }

    /**
     * With no tint given, Icon falls back to the surrounding content colour, unlike the
     * white-tinted Done icon above.
     */
    val `lambda-16`: @Composable () -> Unit = {

        Icon(

            imageVector = Icons.Default.Done,

            contentDescription = null

        )

    }

    /**
     * Same as lambda-14 but without the fixed white tint.
     */
    val `lambda-17`: @Composable () -> Unit = {

        Icon(

            imageVector = Icons.Default.Close,

            contentDescription = null

        )

    }

}
