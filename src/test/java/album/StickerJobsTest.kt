package album

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.api.model.ItemScoreResponse
import app.api.model.ScoreListResponse
import app.chat.store.DatabaseManager
import app.chat.store.EmoticonDao
import app.chat2.EmojiType
import app.chat2.EmoticonManager
import app.chat2.StickerCategoryViewModel
import app.chat2.StickerPanelController
import emoticon.EmoticonCategory
import emoticon.EmoticonItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.StubServer

/**
 * The sticker job: the panel shows the built-in pack and the emoji tabs, a pack found in
 * the store (get_emoticon_v2 act 1) is downloaded (act 2) into the local store the way the store
 * screen saves it, it shows up as a tab of the panel and among the installed packs, and picking one
 * of its stickers hands its hash and picture to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class StickerJobsTest {
    private lateinit var server: StubServer
    private lateinit var ana: Accounts.User
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = StubServer.start()
        ana = server.member("ana@example.org")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun panelShowsDefaultPackThenADownloadedPackAndPicksASticker() {
        val userId = ana.id.toString()
        val dao = EmoticonDao(DatabaseManager(context))
        val panel = StickerPanelController(EmoticonManager(dao))
        panel.loadItems(context, userId)
        val first = panel.items.value
        assertEquals("default01", first.first().categoryId)
        assertTrue(first.any { it.emojiType == EmojiType.TEXT } && first.any { it.emojiType == EmojiType.EMOJI })
        val builtIn = first.first().emojis.first()
        assertNotEquals(0, EmoticonManager.resIdFor(builtIn.hashCode!!))

        // The store: English packs named "morning", then the pack's stickers.
        val found = ScoreListResponse().apply {
            parseJson(server.send("/ajax/radio/get_emoticon_v2.php", ana, "act" to "1", "clang" to "en", "query" to "morning", "pg" to "1"))
        }.items!!.single()
        val stickers = ItemScoreResponse().apply {
            parseJson(server.send("/ajax/radio/get_emoticon_v2.php", ana, "act" to "2", "cid" to found.nickname, "pg" to "1"))
        }.items!!
        dao.upsertCategory(EmoticonCategory(userId, found.nickname, found.avatar, 0, true, 0))
        stickers.forEachIndexed { index, item ->
            dao.upsertEmoticon(EmoticonItem(userId, item.type, item.getUrl(), found.nickname, index, true, 0))
        }
        assertEquals(listOf("Good Morning"), StickerCategoryViewModel(userId, dao).categories.value.map { it.categoryName })

        panel.loadItems(context, userId)
        val tab = panel.items.value.first { it.categoryId == found.nickname }
        assertEquals(stickers.map { it.type }, tab.emojis.map { it.hashCode })
        var picked: Pair<String, String?>? = null
        panel.onEmoticonSelected = { hash, url -> picked = hash to url }
        panel.selectItem(tab.emojis[1], tab)
        assertEquals(stickers[1].type to stickers[1].getUrl(), picked)
    }
}
