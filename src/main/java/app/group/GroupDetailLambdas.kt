/*
 * Holds fixed composable lambdas that callers pass into slot parameters instead of writing the
 * content inline. There are two snackbar renderers that hand each SnackbarData to
 * EnglishRadioSnackbar, plus icons and text labels. Each value is an object-level val, so its
 * lambda is built once when the object initialises, and the same instance is handed out on every
 * recomposition. None of the lambdas keep state. Text labels look up their string through
 * stringResource at composition time, so they follow the current configuration. Values with a
 * RowScope receiver can only fill row-scoped slots, while the plain ones fit any slot that takes
 * no receiver.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components.EnglishRadioSnackbar

// Shared composable lambdas for the group detail screen's snackbars, icons and button labels.
internal object GroupDetailLambdas {
    /**
     * Passes the SnackbarData on unchanged, so all visuals and actions come from
     * EnglishRadioSnackbar.
     */
    val lambda1: @Composable (SnackbarData) -> Unit =
        @Composable { data -> EnglishRadioSnackbar(data) }
    /**
     * The contentDescription is fixed English text rather than a string resource, so screen
     * readers announce it untranslated in every locale.
     */
    val lambda2: @Composable () -> Unit =
        @Composable { Icon(imageVector = i0.a_2.a(h0.a_2.a), contentDescription = "Back") }
    /**
     * The RowScope receiver fits this label to a row-scoped slot, such as the content of a
     * Material3 Button.
     */
    val lambda3: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda4: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.comments_section_title)) }
    /**
     * Has the same body as lambda1, and editing one does not change the other.
     */
    val lambda5: @Composable (SnackbarData) -> Unit =
        @Composable { data -> EnglishRadioSnackbar(data) }
    /**
     * Has the same body as lambda2, including the fixed "Back" description.
     */
    val lambda6: @Composable () -> Unit =
        @Composable { Icon(imageVector = i0.a_2.a(h0.a_2.a), contentDescription = "Back") }
    val lambda7: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.tool_tip_close_edit)) }
    /**
     * This is the only icon here given an explicit tint, which is read from
     * MaterialTheme.colorScheme, so it follows the active theme.
     */
    val lambda8: @Composable () -> Unit =
        @Composable {
            Icon(
                imageVector = j0.r_2.a(h0.b_2.a_2.a),
                contentDescription = "Edit Group Image",
                tint = MaterialTheme.colorScheme.y()
            )
        }
    val lambda9: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.tool_tip_edit)) }
    val lambda10: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.tool_tip_edit)) }
    /**
     * Its contentDescription is null, so screen readers skip this icon and announce only the text
     * placed next to it.
     */
    val lambda11: @Composable RowScope.() -> Unit =
        @Composable { Icon(imageVector = j0.a_2.a(h0.b_2.a_2.a), contentDescription = null) }
    /**
     * Has the same null description as lambda11, but builds its image from j0.Y_2 instead of
     * j0.a_2.
     */
    val lambda12: @Composable RowScope.() -> Unit =
        @Composable { Icon(imageVector = j0.Y_2.a(h0.b_2.a_2.a), contentDescription = null) }
    val lambda13: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.tool_tip_edit)) }
    val lambda14: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.tool_tip_save)) }
    val lambda15: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.sign_out_title)) }
    val lambda16: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.sign_out_cancel)) }
    /**
     * Same label as lambda3. The attendance_today_current label recurs in lambda20, lambda23,
     * lambda33 and lambda36, each followed by a dismiss_attendance label.
     */
    val lambda17: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda18: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    val lambda19: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.mark_attended)) }
    val lambda20: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda21: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    val lambda22: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.bold_button)) }
    val lambda23: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda24: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    val lambda25: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.full_screen_button)) }
    /**
     * Uses exit_full_screen with a RowScope receiver here and without one in lambda28, so each
     * fits a different kind of slot.
     */
    val lambda26: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.exit_full_screen)) }
    val lambda27: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    val lambda28: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.exit_full_screen)) }
    val lambda29: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.copy)) }
    val lambda30: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.delete)) }
    val lambda31: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    /**
     * This delete label takes no receiver, while lambda30 carries the same string for row-scoped
     * slots.
     */
    val lambda32: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.delete)) }
    val lambda33: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda34: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    val lambda35: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.delete_message_title)) }
    val lambda36: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.attendance_today_current)) }
    val lambda37: @Composable RowScope.() -> Unit =
        @Composable { Text(text = stringResource(R.string.dismiss_attendance)) }
    /**
     * Looked up with no format arguments, so the text appears exactly as the resource defines it.
     */
    val lambda38: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.comment_count_singular)) }
    /**
     * Like every label here, it takes no parameters and reads only its string resource.
     */
    val lambda39: @Composable () -> Unit =
        @Composable { Text(text = stringResource(R.string.calendar_via_url)) }
}
