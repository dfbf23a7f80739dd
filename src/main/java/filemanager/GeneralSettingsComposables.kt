package filemanager

import com.valsania.englishradio.R
import androidx.compose.runtime.Composable
import K.R0_2
import o0.m1_2
import o0.r5_2
import o1.g_2

/**
 * Composable lambdas used by the general settings screen.
 */
object GeneralSettingsComposables {
    val titleTextLambda: @Composable () -> Unit = {
        r5_2.j(g_2.a(R.string.profile_settings))
    }

    val backIconLambda: @Composable () -> Unit = {
        m1_2.e(i0.a_2.a(h0.a_2.a), "Back")
    }

    /**
     * This renders nothing, the same as emptyRowLambda.
     */
    val emptyBodyLambda: @Composable () -> Unit = {}

    /**
     * It shows the same save label as textButtonActionLambda, so changing one does not change the
     * other.
     */
    val textButtonLabelLambda: @Composable R0_2.() -> Unit = {
        r5_2.j(g_2.a(R.string.common_save))
    }

    val sectionLabelLambda: @Composable () -> Unit = {
        r5_2.j(g_2.a(R.string.settings_section_general))
    }

    val emptyRowLambda: @Composable () -> Unit = {}

    val textButtonActionLambda: @Composable R0_2.() -> Unit = {
        r5_2.j(g_2.a(R.string.common_save))
    }

    val descriptionTextLambda: @Composable () -> Unit = {
        r5_2.j(g_2.a(R.string.settings_general_desc))
    }
}
