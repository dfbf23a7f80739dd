/*
 * Holds fixed composable lambdas used as slot content by the privacy settings screens. They supply
 * the titles for the privacy policy, terms and payment policy, a back-arrow icon, and dialog
 * button labels. Because they are stored once in an object, each use passes the same instance.
 */
package privacysettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsania.englishradio.R

internal object PrivacySettingsSingletons {
    val lambda1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.title_privacy_policy)
        )
    }
    /**
     * The literal "Back" is the icon's content description for accessibility services.
     */
    val lambda2: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
    }
    /**
     * An empty slot that renders nothing.
     */
    val lambda3: @Composable () -> Unit = {
    }
    /**
     * The RowScope receiver lets this be used as Material3 button content, here the OK label.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.txt_ok)
        )
    }
    val lambda5: @Composable () -> Unit = {
        Text(
            stringResource(R.string.title_t_and_cs)
        )
    }
    /**
     * Also renders nothing.
     */
    val lambda6: @Composable () -> Unit = {
    }
    val lambda7: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.txt_ok)
        )
    }
    val lambda8: @Composable () -> Unit = {
        Text(
            stringResource(R.string.txt_payment_policy)
        )
    }
    /**
     * Button content showing the cancel label.
     */
    val lambda9: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.txt_cancel)
        )
    }
    /**
     * Button content showing the questions-or-concerns text.
     */
    val lambda10: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(
                    R.string.txt_questions_or_concerns
                )
            )
        }
}
