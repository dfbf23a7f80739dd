/*
 * Robolectric tests that call the settings, membership, billing, help, suggestion, report and
 * location view models directly, building them from the app component and the container. Each one
 * checks what lands on the stub server or in the shared preferences. The setup initialises the app
 * and logs in a fresh user. It waits until the user settings are stored, and only then runs the
 * test body. The learning-settings test instead taps through the running program with the compose
 * rule.
 */
package account

import android.Manifest
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.feedback.AppRegulationScreen
import app.feedback.AppRegulationViewModel
import app.feedback.FaqScreen
import app.feedback.FaqViewModel
import app.feedback.FeedbackViewModel
import app.feedback.PrivacyPolicyScreen
import app.feedback.SystemHelpScreen
import app.feedback.SystemMessagesScreen
import app.feedback.SystemMessagesViewModel
import app.feedback.TermsOfServiceScreen
import app.find.report.ReportUserViewModel
import app.injection.AppSingletonComponent
import app.profile2.EditLocationViewModel
import app.theme.ThemeMode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valsania.englishradio.EnglishRadioApp
import filemanager.GeneralSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefKey
import prefs.SharedPrefsSettings
import privacysettings.AppViewModel
import privacysettings.BillingViewModel
import privacysettings.PalListViewModel
import privacysettings.PreferencesViewModel
import privacysettings.SessionViewModel
import privacysettings.SettingsViewModel
import stubserver.AccountEndpoints
import stubserver.Accounts
import testsupport.Program
import testsupport.ServerTest
import testsupport.waitUntil
import location.BaseLocationProvider
import location.LocationData
import java.util.Locale

/**
 * The settings, member, help, suggestion, report and location jobs through the view models as the
 * app component builds them (its PurchaseManager and the container's data sources), against the
 * replacement server; the learning settings from the program's start.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : ServerTest() {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val program = Program(rule)

    private lateinit var app: EnglishRadioApp
    private lateinit var component: AppSingletonComponent
    private lateinit var me: Accounts.User
    private lateinit var paolo: Accounts.User
    /**
     * This getter resolves the endpoints from the current server each time it is read.
     */
    private val endpoints get() = AccountEndpoints.of(server)

    @Before
    fun startApp() {
        app = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        // The component supplies the purchase manager, device manager and signature hash that the
        // view models below are given.
        component = app.generatedComponent() as AppSingletonComponent
        val tag = System.nanoTime().toString()
        me = server.user("mia$tag@example.org", "Mia$tag", sex = 2)
        paolo = server.user("paolo$tag@example.org", "Paolo$tag", sex = 1)
        app.container.sessionMgr.loginWithPassword(me.email, "password1").subscribe({}, {})
        // The session turns valid before the login stores the user's settings: wait for both.
        waitUntil("the login") { app.container.sessionMgr.store().getUserSettings() != null }
    }

    /**
     * This returns the value the server stored for one of the user's setting keys, or null if that
     * key was never saved; the waits compare it with strings such as "2".
     */
    private fun saved(key: String) = endpoints.profile(me.id).settings[key]

    @Test
    fun settingsScreensSaveTheirValues() {
        val c = app.container
        val prefs = SharedPrefsSettings(app)
        val privacy = SettingsViewModel(component.purchaseManager(), c.sessionMgr, prefs)
        // setSpeedLevel on this view model is checked against the server key allow_friendreq, so
        // level 2 must arrive as "2".
        privacy.setSpeedLevel(2)
        waitUntil("the friend request level") { saved("allow_friendreq") == "2" }
        // setShareLocation(false) is checked against req_avatar becoming "0".
        privacy.setShareLocation(false)
        waitUntil("the privacy settings") { saved("req_avatar") == "0" }

        val chat = PreferencesViewModel(component.purchaseManager(), c.sessionMgr, prefs)
        // setAutoCorrect(false) is checked against push_allow becoming "0".
        chat.setAutoCorrect(false)
        waitUntil("the chat settings") { saved("push_allow") == "0" }
        // With arguments 22, 0, 7, 30, the wait expects dnd_from "22" and dnd_to_mins "30", so the
        // first argument is the start hour and the fourth the end minutes.
        chat.setSchedule(22, 0, 7, 30)
        waitUntil("the do-not-disturb hours") { saved("dnd_from") == "22" && saved("dnd_to_mins") == "30" }

        // The friend is added only on the user's own profile before the push flag is set for that
        // friend's id.
        endpoints.profile(me.id).friends.add(paolo.id)
        PalListViewModel(component.purchaseManager(), c.sessionMgr).setPushEnabled(paolo.id.toString(), true)
        waitUntil("the friend push") { paolo.id in endpoints.profile(me.id).pushFriends }

        // Each call builds a new view model, so the second call reads the DARK theme back from the
        // preferences, not from the first instance's memory.
        val general = { GeneralSettingsViewModel(app, prefs, component.deviceManager(), c.sessionMgr, c.blogDataSource, c.userDatasource) }
        general().setThemeMode(ThemeMode.DARK)
        assertEquals(ThemeMode.DARK, general().getThemeState().value)
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun learningSettingsOpenAndKeepTheEmailNews() {
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap("Account settings")
        program.tap("Learning settings")
        program.waitFor("News by email")
        // The switch in the row of its title.
        val row = rule.onNodeWithText("News by email").fetchSemanticsNode().boundsInRoot
        val switches = rule.onAllNodes(isToggleable())
        switches[switches.fetchSemanticsNodes().indexOfFirst { row.center.y in it.boundsInRoot.top..it.boundsInRoot.bottom }].performClick()
        waitUntil("the email news") { saved("subscribe") == "1" }
        // The save must not bring up a connection error message.
        assertFalse(program.shows("Connection error"))
    }

    @Test
    fun memberCenterShowsNoVipAndAPurchaseEndsUnpaid() {
        val member = AppViewModel(app, component.purchaseManager(), app.container.sessionMgr)
        // A new user starts with sessionState false and with account info that is not VIP; the !!
        // demands that the account info exists.
        assertFalse(member.sessionState.value)
        assertFalse(SessionViewModel(app.container.sessionMgr, SharedPrefsSettings(app)).getAccountInfo(java.util.Date())!!.isVip)

        val billing = BillingViewModel(app)
        billing.loadProducts()
        // The Play Billing client finds no store here: no products, no way to pay.
        waitUntil("the billing setup") { billing.errorFlow.value != null }
        // The setup error is kept so that the wait after the purchase can detect the next,
        // different error.
        val unavailable = billing.errorFlow.value
        assertTrue(billing.productsFlow.value.isEmpty())
        // What the billing client hands back for a bought product: the server cannot verify it.
        val purchase = Purchase("""{"productId":"iap.englishradio.vip.1","purchaseToken":"tok-${me.id}","purchaseState":0,"purchaseTime":1}""", "")
        // Response code 0 is the billing client's OK code, so the view model treats the purchase
        // as done on the client side and sends it on for verification.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), listOf(purchase))
        waitUntil("the verification") { billing.errorFlow.value != unavailable }
        assertFalse(billing.purchaseSucceededFlow.value)
        // The server records the purchase as REJECTED; neither the session state nor the stored
        // member status changes.
        assertEquals("REJECTED", endpoints.purchases.single { it.token == "tok-${me.id}" }.status)
        assertFalse(member.sessionState.value)
        assertEquals(0, server.accounts.byEmail(me.email).memberStatus)
    }

    @Test
    fun helpPagesOpen() {
        endpoints.postSystemMessage("Welcome", "Hello from the team")
        // The activity is registered with the shadow package manager so that ActivityScenario can
        // resolve and launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val prefs = SharedPrefsSettings(app)
        val messages = SystemMessagesViewModel(component.purchaseManager())
        val faq = FaqViewModel(component.purchaseManager(), component.appSignatureHash())
        // The controller is assigned inside setContent and read only after the first composition
        // has run.
        lateinit var nav: NavHostController
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { activity ->
            activity.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = "systemHelp") {
                    composable("systemHelp") { SystemHelpScreen(nav, it) }
                    composable("faq") { FaqScreen(nav, it, faq) }
                    composable("systemMessages") { SystemMessagesScreen(nav, it, messages) }
                    composable("termsOfService") { TermsOfServiceScreen(nav, it) }
                    composable("privacyPolicy") { PrivacyPolicyScreen(nav, it) }
                    composable("appRegulation") { AppRegulationScreen(nav, it, AppRegulationViewModel(prefs)) }
                }
            }
        }
        // The helper taps an entry, checks the route, and waits up to ten seconds for the expected
        // text while running the main looper's queued work. It then goes back to the help menu,
        // except on the rules page, whose agreement switch returns by itself.
        val open = { entry: String, route: String, shown: String ->
            rule.onNodeWithText(entry).performClick()
            rule.waitForIdle()
            rule.runOnIdle { assertEquals(route, nav.currentDestination?.route) }
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); rule.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
            if (route != "appRegulation") rule.runOnIdle { nav.popBackStack() }
        }
        open("FAQ", "faq", "FAQ")
        open("System messages", "systemMessages", "Welcome")
        open("Terms of service", "termsOfService", "Terms of service")
        open("Privacy policy", "privacyPolicy", "Privacy policy")
        open("Community rules", "appRegulation", "Community rules")
        // Agreeing to the rules is stored and goes back to the help menu.
        rule.onNode(isToggleable()).performClick()
        rule.waitForIdle()
        // Agreeing stores "1" under the regulation key in the shared preferences.
        assertEquals("1", prefs.get(PrefKey.APP_REGULATION_AGREED.key))
        rule.runOnIdle { assertEquals("systemHelp", nav.currentDestination?.route) }
        scenario.close()
    }

    @Test
    fun suggestionIsSent() {
        val c = app.container
        endpoints.reply(me.id, "Thanks for writing")
        val feedback = FeedbackViewModel(component.purchaseManager(), c.sessionMgr, c.userDatasource, SharedPrefsSettings(app))
        // The first page replaces the list when it comes, so the suggestion is written once it has.
        waitUntil("the first page") { feedback.suggestions.value.isNotEmpty() }
        feedback.setInputText("More jazz stations, please")
        feedback.submit(null)
        waitUntil("the suggestion") { feedback.suggestions.value.any { it.text == "More jazz stations, please" } }
        // Entries marked system are filtered out, so exactly one text from this user must have
        // reached the server.
        assertEquals(listOf("More jazz stations, please"), endpoints.suggestions.filter { it.userId == me.id && !it.system }.map { it.text })
        // After the submit, the input is cleared to the empty string.
        assertEquals("", feedback.inputText.value)
    }

    @Test
    fun userIsReported() {
        val report = ReportUserViewModel(app, app.container.userDatasource, SavedStateHandle(mapOf("userId" to paolo.id.toString())))
        val shot = java.io.File(app.cacheDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        report.setImagePath(shot.path)
        report.setSelectedReason(1)
        report.setReportDetail(" ads ")
        // Reason index 1 picks "Other" from the list. The detail " ads " is trimmed and appended,
        // giving "Other: ads", and the three picture bytes are uploaded.
        report.submitReport(listOf("Spam", "Other"))
        waitUntil("the report") { report.submitted.value }
        val sent = endpoints.reports.last()
        assertEquals(listOf(me.id, paolo.id, 1, "Other: ads"), listOf(sent.from, sent.about, sent.reasonId, sent.reason))
        assertEquals(3, sent.image.size)
    }

    @Test
    fun locationIsEdited() {
        val c = app.container
        val location = EditLocationViewModel(app, app.locationMgr, c.userDatasource, c.sessionMgr, SharedPrefsSettings(app))
        location.updateLocationSettings(false)
        // Turning the location setting off is stored as geo_country "0".
        waitUntil("the country hidden") { saved("geo_country") == "0" }
        assertFalse(location.isLocationEnabled())

        location.updateDistanceDisabled(true)
        // Disabling distance still sends a position, which the server stores as latitude 0.0.
        waitUntil("the position cleared") { endpoints.profile(me.id).hasPosition }
        assertEquals(0.0, endpoints.profile(me.id).lat, 0.0)
        assertTrue(location.isDistanceDisabled())

        // A comma-decimal locale still sends the position with a dot.
        val locale = Locale.getDefault()
        // A German default locale would write 48.8566 as "48,8566". The wait only succeeds if the
        // server receives a value it reads back as exactly 48.8566. The finally block restores the
        // locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY)
        try {
            ((app.locationMgr as BaseLocationProvider).locationData as LocationData).apply { setLatitude(48.8566); setLongitude(2.3522) }
            location.lookupCountry()
            waitUntil("the position") { endpoints.profile(me.id).lat == 48.8566 }
        } finally {
            Locale.setDefault(locale)
        }

        // With approximate location alone, the network provider gives the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        // With GPS off and only coarse permission granted, requestLocationUpdates has to succeed
        // through the network provider. It reads that provider's last known latitude, 45.4642.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 45.4642; longitude = 9.19 })
        assertTrue(app.locationMgr.requestLocationUpdates())
        assertEquals(45.4642, app.locationMgr.getLatitude(), 0.0)
    }
}
