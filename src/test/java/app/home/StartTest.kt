package app.home

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.R
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import radio.releaseMediaSessions
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program as the launcher does (the manifest's MAIN/LAUNCHER activity): the landing
 * screen gives way to the main screen, whose bottom bar shows the four home tabs, and tapping a
 * tab selects it.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startShowsHomeTabs() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        releaseMediaSessions() // those of the apps that earlier tests in this JVM started
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        assertNotNull("the manifest names a launcher activity", launch)
        ActivityScenario.launch<Activity>(launch!!).use {
            // The landing screen stays for two seconds before the main screen is composed.
            compose.mainClock.advanceTimeBy(2_500)
            compose.waitForIdle()
            val tabs = listOf(R.string.tab_radio, R.string.tab_find, R.string.tab_public, R.string.tab_me)
            for (tab in tabs) {
                compose.onNodeWithText(context.getString(tab)).assertIsDisplayed()
            }
            compose.onNodeWithText(context.getString(R.string.tab_radio)).assertIsSelected()
            compose.onNodeWithText(context.getString(R.string.tab_me)).performClick()
            compose.waitForIdle()
            compose.onNodeWithText(context.getString(R.string.tab_me)).assertIsSelected()
        }
    }
}
