/*
 * Builds a RadioV2ViewModel on the signed-in app's player and settings, then drives three of its
 * loaders against the stub server in turn: the catalogue, editorial page 2 and one feed. Each
 * loader publishes into a state holder that the test reads back with casts. waitUntil runs the
 * main looper until the expected entry appears, so each step polls rather than waiting on a
 * callback.
 */
package radio

import androidx.test.core.app.ApplicationProvider
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.views.tabviews.radio.RadioV2Category
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository
import com.valsania.englishradio.views.tabviews.radio.RadioV2FeedState
import com.valsania.englishradio.views.tabviews.radio.RadioV2Load
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsSettings
import stubserver.StubServer

/**
 * The RadioV2 tab's catalogue as its view model loads it from the replacement server through the
 * app's radio gRPC client: the categories, a category's editorial page with its stations and
 * feeds, and a page of one feed's episodes.
 */
@RunWith(RobolectricTestRunner::class)
class RadioV2CatalogTest {
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        // Sign-in runs the app's deferred setup, which makes the player and its media session
        // again, so the sessions left by earlier tests are released first.
        releaseMediaSessions()
        server = startServerAndSignIn("me@radio.example", "secret1").first
    }

    @After
    fun stop() = stopServerAndChat(server)

    @Test
    fun catalogPagesAndFeedsLoad() {
        val app = ApplicationProvider.getApplicationContext<EnglishRadioApp>()
        val model = RadioV2ViewModel(appPlayer(), SharedPrefsSettings(app), RadioV2CatalogRepository())

        model.loadCatalog(true)
        // A load with null content maps to an empty list, so waitUntil keeps polling instead of
        // throwing while the catalogue is still loading.
        fun categories() = ((model.getCatalog().value as RadioV2Load<*>).content as List<*>?).orEmpty().map { (it as RadioV2Category).key }
        assertTrue(waitUntil { categories().isNotEmpty() })
        // Only the first three keys are checked, and their order matters.
        assertEquals(listOf("all", "news", "music"), categories().take(3))

        model.loadEditorial(2, true)
        // The editorial map is keyed by the same number passed to loadEditorial, here 2.
        fun page() = (model.getEditorial().value as Map<*, *>)[2] as RadioV2Load<*>?
        assertTrue(waitUntil { page()?.loadedAt?.let { it > 0 } == true })
        val sections = page()!!.content as List<*>
        val stations = (sections.first() as RadioV2Section).items
        assertEquals(listOf("City News Radio", "World Service English"), stations.map { it.title })

        model.loadFeed("1", "11", 1, episodeID = null)
        // The feed state is stored under the two ids from loadFeed joined by a colon: "1" and "11"
        // give "1:11".
        fun feed() = (model.getStandaloneFeeds().value as Map<*, *>)["1:11"] as RadioV2FeedState?
        assertTrue(waitUntil { feed()?.loaded == true })
        assertTrue(feed()!!.episodes.isNotEmpty())
        assertTrue(feed()!!.episodes.all { it.getRssId() == "11" && it.getMediaUrl().endsWith(".wav") })
    }
}
