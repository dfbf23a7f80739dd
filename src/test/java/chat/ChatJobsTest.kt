package chat

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import app.util.CipherUtil
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.annotation.Config
import testsupport.Program
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import app.chat.ChatViewModel
import app.messaging.DelayedTask
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import app.chat.model.MessageStatus
import app.di.ServiceFactory
import app.proto.MessageResponse
import app.proto.MessageServiceGrpc
import app.proto.Response2
import app.proto.SendMessageRequest
import app.proto.SessionInfo
import com.valsania.englishradio.EnglishRadioApp
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Accounts
import stubserver.ChatEndpoints
import stubserver.StubServer
import testsupport.waitUntil

/**
 * The 1:1 chat jobs as the app runs them: the signed-in user opens a chat with a pal in the chat
 * view model (over MessageDataSource and the gRPC Message service of the replacement server),
 * sends a text and sees it sent, and a message the pal sends from another client arrives in the
 * open chat. A text the server refuses shows as failed.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var server: StubServer
    private lateinit var me: Accounts.User
    private lateinit var pal: Accounts.User
    private lateinit var vm: ChatViewModel

    @get:Rule
    val compose = createEmptyComposeRule()

    private val program = Program(compose)

    @Before
    fun signIn() {
        server = StubServer.start().pointAppHere()
        ChatEndpoints.of(server)
        me = server.accounts.register("me@chat.example", Accounts.md5("secret1"))
        pal = server.accounts.register("pal@chat.example", Accounts.md5("secret2"))
        val app = ApplicationProvider.getApplicationContext<EnglishRadioApp>()
        app.performDeferredInit()
        val c = app.container
        var signedIn: Boolean? = null
        c.sessionMgr.loginWithPassword("me@chat.example", "secret1").subscribe({ signedIn = it }, { signedIn = false })
        waitUntil { signedIn != null }
        assertEquals(true, signedIn)
        vm = ChatViewModel(
            c.sessionMgr, c.userDatasource, c.messageDataSource, c.badgeDataSource,
            ServiceFactory.createAppDataRepository(ServiceFactory.createAppDataProvider(), c.sessionMgr.getSession(), ServiceFactory.createServerMgr())
        )
        // The chat's gRPC stream is up once the session is confirmed.
        waitUntil { app.grpcMgr.isReady() }
        vm.openSession(pal.id.toString())
    }

    @After
    fun stop() {
        ChatEndpoints.of(server).stop()
        server.stop()
    }

    @Test
    fun sentTextShowsAsSent() {
        vm.updateInputText("hello pal")
        vm.sendTextMessage()
        waitUntil { vm.getSessionMessages().any { it.content == "hello pal" && it.sendStatus == MessageStatus.SUCCESS } }
        assertEquals("", vm.inputText.value)
    }

    @Test
    fun textRefusedByTheServerShowsAsFailed() {
        // The server no longer knows the user's session, so it refuses the send.
        server.accounts.closeSession(me)
        vm.updateInputText("are you there")
        vm.sendTextMessage()
        waitUntil { vm.getSessionMessages().any { it.content == "are you there" && it.sendStatus == MessageStatus.FAILED } }
    }

    /** The pal sends [text] to me from another client (the gRPC Message service). */
    private fun palSends(text: String) {
        val channel: ManagedChannel = OkHttpChannelBuilder.forAddress("127.0.0.1", ChatEndpoints.of(server).grpc.port).usePlaintext().build()
        server.accounts.openSession(pal)
        val session = SessionInfo.newBuilder().setUserId(pal.id).setSessionKey(pal.sessionKey()).build() as SessionInfo
        val request = SendMessageRequest.newBuilder().setUser(session).setReceiverId(me.id.toString())
            .setContentType(0).setContent(CipherUtil.encrypt(text)).setUniqId("pal-$text").build() as SendMessageRequest
        val sent = CompletableFuture<MessageResponse>()
        MessageServiceGrpc.newStub(channel).sendPlainChatMsg(request, object : StreamObserver<MessageResponse> {
            override fun onNext(value: MessageResponse) { sent.complete(value) }
            override fun onError(t: Throwable) { sent.completeExceptionally(t) }
            override fun onCompleted() {}
        })
        assertEquals(Response2.RetCode.ST_SUCCESS, sent.get(10, TimeUnit.SECONDS).resp.retCode)
        channel.shutdownNow()
    }

    @Test
    fun messageCenterAnswersWhenSubscribedAfterTheRequestIsMade() {
        val app = ApplicationProvider.getApplicationContext<EnglishRadioApp>()
        val counts = app.grpcMgr.client().requestMessageCenter(0)
        Thread.sleep(500)
        assertEquals(0, counts.timeout(10, TimeUnit.SECONDS).blockingGet().pageSize)
    }

    @Test
    fun aRepeatingHeartbeatScheduledAgainStopsWithCancel() {
        var runs = 0
        val task = DelayedTask()
        task.schedule(100, true) { runs++ }
        task.schedule(100, true) { runs++ }
        task.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, runs)
    }

    @Test
    fun palMessageArrivesInTheOpenChat() {
        palSends("hi there")
        waitUntil { vm.getSessionMessages().any { it.content == "hi there" && it.senderId == pal.id.toString() } }
        // The server's time, read as Sydney time, is the time it came in this device's zone.
        val came = vm.getSessionMessages().first { it.content == "hi there" }.previewUrl
        val now = LocalTime.now().toSecondOfDay()
        assertTrue((now - LocalTime.parse(came).toSecondOfDay() + 86_400) % 86_400 < 60)
    }

    @Test
    @Config(qualifiers = Program.PHONE)
    fun palMessagesShowUnderTodayInTheChatFromTheMeTab() {
        pal.nickname = "Palmira"
        palSends("hi there")
        program.start()
        program.tap("Me")
        // The conversation's row on the Me tab's first page names the pal and opens the chat, whose
        // title names the pal too; a message that comes in then sits with the first under one
        // heading, today's date.
        program.waitFor("Palmira")
        program.tap("hi there")
        waitUntil { compose.onAllNodesWithContentDescription("Emoji").fetchSemanticsNodes().isNotEmpty() }
        program.waitFor("Palmira")
        palSends("are you there")
        program.waitFor("are you there")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        program.waitFor(today)
        assertEquals(1, compose.onAllNodes(hasText(today, substring = true)).fetchSemanticsNodes().size)
    }

}
