package testsupport

import org.junit.AfterClass
import org.junit.BeforeClass
import stubserver.StubServer

/** A test class whose tests share one replacement server, started before the class and stopped after it. */
abstract class ServerTest {
    companion object {
        lateinit var server: StubServer

        // The REST host is read when the app's server list is built, so it is set before any app.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start().pointAppHere()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
