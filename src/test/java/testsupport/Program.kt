package testsupport

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.valsania.englishradio.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import radio.releaseMediaSessions

/**
 * The program from its start (MainActivity, as the launcher starts it), driven as a user drives it:
 * by what the screen shows and by taps. Tests that use it run on a phone-sized screen
 * (@Config(qualifiers = PHONE)), where menus below a card are in view.
 */
class Program(private val compose: ComposeTestRule) {
    lateinit var activity: ActivityController<MainActivity>

    /** Starts the main screen; after the two-second landing screen the bottom tabs show. */
    fun start(): Program {
        releaseMediaSessions()
        wakeComposeDispatcher()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.mainClock.advanceTimeBy(2_500)
        waitFor("Me")
        return this
    }

    private fun labelled(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    fun shows(text: String) = labelled(text).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String) = waitUntil("\"$text\" on the screen") { shows(text) }

    /** Taps the first element that shows [text] (a text field's label or content is not one). */
    fun tap(text: String) {
        waitFor(text)
        labelled(text).onFirst().performClick()
    }

    /** Types [text] into the screen's text field number [index] (from the top), replacing what it held. */
    fun type(index: Int, text: String) {
        val field = compose.onAllNodes(hasSetTextAction())[index]
        field.performTextClearance()
        field.performTextInput(text)
    }

    /** Taps the clickable element nearest to [text] in its row, before or after it. */
    fun tapBeside(text: String, before: Boolean) {
        waitFor(text)
        val label = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        val nodes = compose.onAllNodes(hasClickAction() and !hasText(text))
        val side = nodes.fetchSemanticsNodes().withIndex().filter { (_, n) ->
            val b = n.boundsInRoot
            b.center.y in label.top..label.bottom && if (before) b.right <= label.left else b.left >= label.right
        }
        nodes[side.minBy { (_, n) -> if (before) label.left - n.boundsInRoot.right else n.boundsInRoot.left - label.right }.index].performClick()
    }

    /** Logs in by email from the Me tab's login dialog; the Me tab then shows the friends page. */
    fun logIn(email: String, password: String) {
        tap("Me")
        tap("Tap to log in")
        tap("Email")
        waitFor("Login")
        type(0, email)
        type(1, password)
        tap("Login")
        waitFor("Friends")
    }

    companion object {
        const val PHONE = "w400dp-h800dp"
    }
}
