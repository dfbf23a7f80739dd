package account

import app.profile.UserMetaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer

/**
 * VIP is member_status 1 as the app reads a user (UserMetaData.isVip): a Google Play purchase the
 * server cannot verify ends unpaid and leaves the user a non-member; only a token the store
 * confirmed (set by this test) makes the user a member.
 */
@RunWith(RobolectricTestRunner::class)
class MemberStatusTest {
    private lateinit var server: StubServer
    private lateinit var mia: Accounts.User
    private lateinit var paolo: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        mia = server.user("mia@example.org", "Mia")
        paolo = server.user("paolo@example.org", "Paolo")
    }

    @After
    fun stop() = server.stop()

    private fun miaAsSeenByPaolo(): UserMetaData =
        UserMetaData(server.call("/ajax/radio/search_user.php", paolo, "search" to "mia", "pg" to "1").getJSONArray("user_list").getJSONObject(0))

    @Test
    fun purchaseEndsUnpaidUnlessTheStoreConfirmedIt() {
        assertFalse(miaAsSeenByPaolo().isVip)
        val unpaid = server.call("/ajax/radio/iap_google_verify.php", mia, "product_id" to "iap.englishradio.vip.1", "purchase_token" to "tok-1", "package_name" to "com.valsania.englishradio")
        assertEquals("REJECTED", unpaid.getString("status"))
        assertEquals("REJECTED", server.call("/ajax/radio/iap_google_status.php", mia, "purchase_token" to "tok-1").getString("status"))
        assertFalse(miaAsSeenByPaolo().isVip)

        AccountEndpoints.of(server).paidTokens.add("tok-2")
        val paid = server.call("/ajax/radio/iap_google_verify.php", mia, "product_id" to "iap.englishradio.vip.1", "purchase_token" to "tok-2", "package_name" to "com.valsania.englishradio")
        assertEquals("GRANTED", paid.getString("status"))
        assertTrue(miaAsSeenByPaolo().isVip)
    }
}
