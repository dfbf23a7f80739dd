package account

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.valsania.englishradio.EnglishRadioApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.AccountEndpoints
import stubserver.Accounts
import testsupport.Program
import testsupport.ServerTest
import testsupport.waitUntil

/**
 * The jobs of a user's page, from the program's start, signed in, against the replacement server.
 * Another user's page, found by the user search: its likes button opens the user's albums; its Blog
 * and Moment buttons open the user's blog and moment lists; its Photo tab leads to the gift shop,
 * where a gift that costs more than the sender's coins (none: coins come only by purchase) is
 * refused. The own page: its favourite button lists who likes me.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Program.PHONE)
class UserPageJobsTest : ServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val program = Program(compose)

    private lateinit var me: Accounts.User
    private lateinit var paolo: Accounts.User

    @Before
    fun startApp() {
        val app: EnglishRadioApp = ApplicationProvider.getApplicationContext()
        app.performDeferredInit()
        val tag = System.nanoTime().toString()
        me = server.user("mia$tag@example.org", "Mia$tag", sex = 2)
        paolo = server.user("paolo$tag@example.org", "Paolo$tag", sex = 1)
        app.container.sessionMgr.loginWithPassword(me.email, "password1").subscribe({}, {})
        waitUntil("the login") { app.container.sessionMgr.isLoggedIn() }
    }

    /** From the start: the Find tab's user search, Paolo's name, his page. */
    private fun openPaolosPage() {
        program.start()
        program.tap("Find")
        compose.onNodeWithContentDescription("Search users").performClick()
        program.waitFor("Search users")
        program.type(0, paolo.nickname)
        program.tap(paolo.nickname)
        program.waitFor("Moment")
    }

    @Test
    fun likesButtonOpensTheUsersAlbums() {
        server.call("/ajax/radio/set_album.php", paolo, "act" to "1", "album_nm" to "Holidays", "album_desc" to "", "public_flag" to "0")
        AccountEndpoints.of(server).like(me.id, paolo.id)
        openPaolosPage()
        program.tap("1")
        program.waitFor("Holidays")
    }

    @Test
    fun blogAndMomentButtonsOpenTheUsersLists() {
        server.call("/ajax/radio/set_blog.php", paolo, "act" to "1", "content" to "A blog by Paolo", "location" to "", "public_flag" to "0")
        server.call("/ajax/radio/set_blog.php", paolo, "act" to "1", "content" to "A moment by Paolo", "location" to "", "public_flag" to "1")
        // Moments are shown to their writer's friends.
        AccountEndpoints.of(server).profile(paolo.id).friends.add(me.id)
        openPaolosPage()
        program.tap("Blog")
        program.waitFor("A blog by Paolo")
        Espresso.pressBack()
        program.tap("Moment")
        program.waitFor("A moment by Paolo")
    }

    @Test
    fun giftCostingMoreThanTheCoinsIsRefused() {
        openPaolosPage()
        program.tap("Photo")
        program.tap("Send him a gift")
        program.tap("Rose")
        program.tap("Gift shop")
        program.tap("OK")
        program.waitFor("Failed to run the request")
        val received = server.call("/ajax/radio/get_gift.php", paolo, "act" to "5", "pal_id" to paolo.id.toString(), "pg" to "1")
        assertEquals(0, received.getJSONArray("a").length())
        // The message goes after its time (a snackbar still shown keeps the next test's screens busy).
        compose.mainClock.advanceTimeBy(5_000)
        waitUntil("the message gone") { !program.shows("Failed to run the request") }
    }

    @Test
    fun ownPageListsWhoLikesMe() {
        AccountEndpoints.of(server).like(paolo.id, me.id)
        program.start()
        program.tap("Me")
        program.tap("Profile")
        program.tap(me.nickname)
        program.tap("Sync to new device")
        program.waitFor("Lives in")
        // The favourite button, after the likes button, shows the count of likes.
        compose.onAllNodes(hasClickAction() and (hasText("0") or hasText("1"))).onLast().performClick()
        program.waitFor(paolo.nickname)
    }
}
