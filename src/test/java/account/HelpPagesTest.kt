package account

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.feedback.AppRegulationScreen
import app.feedback.AppRegulationViewModel
import app.feedback.PrivacyPolicyScreen
import app.feedback.TermsOfServiceScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PrefKey
import prefs.SharedPrefsSettings

/**
 * The help pages open on their routes as the users graph registers them: the terms and the privacy
 * policy show their titles, and agreeing to the rules is stored and closes the rules page.
 */
@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun helpPagesOpenAndTheRulesAgreementIsKept() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        val prefs = SharedPrefsSettings(context)
        val regulation = AppRegulationViewModel(prefs)
        lateinit var nav: NavHostController
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { activity ->
            activity.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = "termsOfService") {
                    composable("termsOfService") { TermsOfServiceScreen(nav, it) }
                    composable("privacyPolicy") { PrivacyPolicyScreen(nav, it) }
                    composable("appRegulation") { AppRegulationScreen(nav, it, regulation) }
                }
            }
        }
        rule.onNodeWithText("Terms of service").assertExists()

        rule.runOnIdle { nav.navigate("privacyPolicy") }
        rule.onNodeWithText("Title privacy policy").assertExists()

        rule.runOnIdle { nav.navigate("appRegulation") }
        rule.onNodeWithText("App regulation title").assertExists()
        rule.onNode(isToggleable()).performClick()
        rule.waitForIdle()
        assertEquals("1", prefs.get(PrefKey.APP_REGULATION_AGREED.key))
        // Agreeing goes back to the page the rules were opened from.
        rule.runOnIdle { assertEquals("privacyPolicy", nav.currentDestination?.route) }
        scenario.close()
    }
}
