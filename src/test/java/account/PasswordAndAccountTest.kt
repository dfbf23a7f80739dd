package account

import app.util.CipherUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountEndpoints
import stubserver.Accounts
import stubserver.StubServer

/**
 * The password change, the reset by mail and the account deletion with the passwords encoded as
 * the app sends them (CipherUtil.encrypt): a wrong current password is refused, the mailed code
 * sets a new one, and deleting with "all" removes the account.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordAndAccountTest {
    private lateinit var server: StubServer
    private lateinit var mia: Accounts.User

    @Before
    fun start() {
        server = StubServer.start()
        mia = server.user("mia@example.org", "Mia")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun changeResetAndDelete() {
        val wrong = server.call("/ajax/radio/set_userpwd.php", mia, "oldpwd" to CipherUtil.encrypt("nope"), "newpwd" to CipherUtil.encrypt("password22"))
        assertNotEquals(0, wrong.getInt("ret"))
        val changed = server.call("/ajax/radio/set_userpwd.php", mia, "oldpwd" to CipherUtil.encrypt("password1"), "newpwd" to CipherUtil.encrypt("password22"))
        assertEquals(0, changed.getInt("ret"))
        assertEquals(Accounts.md5("password22"), mia.passwordMd5)

        assertEquals(0, server.call("/ajax/radio/resetpwd_mail.php", mia, "user_nm" to mia.email).getInt("ret"))
        val code = AccountEndpoints.of(server).resetCodes.getValue(mia.email)
        val reset = server.call("/ajax/radio/resetpwd.php", mia, "user_nm" to mia.email, "code" to code, "newpwd" to CipherUtil.encrypt("password33"))
        assertEquals(0, reset.getInt("ret"))
        assertEquals(Accounts.md5("password33"), mia.passwordMd5)

        server.accounts.openSession(mia)
        val deleted = server.call("/ajax/radio/del_account.php", mia, "pwd" to CipherUtil.encrypt("password33"), "reason" to "all")
        assertEquals(0, deleted.getInt("ret"))
        assertNull(server.accounts.byEmail(mia.email))
    }
}
