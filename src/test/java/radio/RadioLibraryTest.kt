package radio

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import com.valsania.englishradio.views.tabviews.radio.ForYouTag
import com.valsania.englishradio.views.tabviews.radio.ForYouTagCatalog
import com.valsania.englishradio.views.tabviews.radio.ForYouTagGroup
import com.valsania.englishradio.views.tabviews.radio.ForYouTags
import com.valsania.englishradio.views.tabviews.radio.encodeCatalog
import com.valsania.englishradio.views.tabviews.radio.RadioV2PinnedPages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Accounts
import stubserver.StubServer

/**
 * The RadioV2 tab's library as the signed-in user keeps it on the server (the app's radio gRPC
 * client against the replacement server's radio service): a saved station, read back from the
 * server after the local copy is gone, and removed again; a pinned browse node, kept across a
 * reload and unpinned.
 */
@RunWith(RobolectricTestRunner::class)
class RadioLibraryTest {
    private lateinit var server: StubServer
    private lateinit var me: Accounts.User

    @Before
    fun signIn() {
        startServerAndSignIn("me@radio.example", "secret1").let { (s, u) -> server = s; me = u }
    }

    @After
    fun stop() = stopServerAndChat(server)

    @Test
    fun savedStationIsKeptInTheAccountsLibrary() {
        val station = ForYouPick("1", "1", "City News Radio", "news", 0, 0L)
        ForYouState.refreshForCurrentAccount()
        assertEquals(me.id, ForYouState.owner)
        ForYouState.toggleSaved(station)
        assertTrue(waitUntil { ForYouState.savedState().value.map { it.radioID } == listOf("1") })

        // The local copy is dropped; the server's library brings the station back, with its title.
        ForYouState.persistSaved(me.id, emptyList())
        ForYouState.refreshSavedIfNeeded(me.id)
        assertTrue(waitUntil { ForYouState.savedState().value.isNotEmpty() })
        assertEquals(listOf("City News Radio"), ForYouState.savedState().value.map { it.title })

        ForYouState.toggleSaved(station)
        assertTrue(waitUntil { ForYouState.savedState().value.isEmpty() })
        ForYouState.refreshSavedIfNeeded(me.id)
        waitUntil(2_000) { false }
        assertEquals(emptyList<ForYouPick>(), ForYouState.savedState().value)
    }

    @Test
    fun selectedTagsSaveTheirTopics() {
        ForYouState.switchAccount(me.id)
        val catalog = ForYouTagCatalog(listOf(ForYouTagGroup("music", "Music", listOf(ForYouTag("jazz-fm", "Jazz", "jazz")))), emptyList())
        ForYouTags.getPreferences().edit().putString("tags-json.${me.id}", encodeCatalog(catalog)).commit()
        ForYouTags.saveTags(listOf("jazz-fm"), false)
        assertEquals(setOf("jazz"), ForYouState.preferencesState().value)
    }

    @Test
    fun pinnedNodeIsKeptForTheAccount() {
        fun pins(): RadioV2PinnedPages.Snapshot {
            // The state's flow follows the Compose state once the change is applied and its collector ran.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            return RadioV2PinnedPages.state.value
        }
        RadioV2PinnedPages.refresh()
        assertTrue(waitUntil { pins().let { it.owner == me.id && it.loaded && !it.busy } })
        RadioV2PinnedPages.togglePin("news")
        assertTrue(waitUntil { pins().let { it.ids == listOf("news") && !it.busy && !it.failed } })

        // A reload reads the pins from the server.
        RadioV2PinnedPages.retryPendingRequest()
        assertTrue(waitUntil { pins().let { it.loaded && !it.busy } })
        assertEquals(listOf("news"), pins().ids)

        RadioV2PinnedPages.togglePin("news")
        assertTrue(waitUntil { pins().let { it.ids.isEmpty() && !it.busy && !it.failed } })
    }
}
