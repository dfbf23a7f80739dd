/*
 * Calls the stub server's gRPC side directly with the app's generated stubs over a plaintext
 * loopback channel, without going through the app. setUp registers two users and opens both
 * sessions before the channel is built. A test then either closes a session and reads the first
 * frame of a chat-sync stream, or asks the User service for names. tearDown closes the channel
 * before stopping the chat endpoints and the server.
 */
package chat

import app.proto.ActionRequest
import app.proto.BlacklistIdsRequest
import app.proto.BlacklistSyncResponse
import app.proto.UserServiceGrpc
import app.proto.MessageListResponse
import app.proto.MessageServiceGrpc
import app.proto.MessageType
import app.proto.Response2
import app.proto.SessionInfo
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubserver.Accounts
import stubserver.ChatEndpoints
import stubserver.StubServer

/**
 * The app's Message service messages and stub (app/proto) against the replacement server's gRPC
 * side: a stale session's stream is refused, and the User service names a pal.
 */
class ChatGrpcTest {
    private lateinit var server: StubServer
    private lateinit var channel: ManagedChannel
    private lateinit var me: Accounts.User
    private lateinit var pal: Accounts.User

    @Before
    fun setUp() {
        server = StubServer.start().pointAppHere()
        me = server.accounts.register("me@chat.example", Accounts.md5("secret1"))
        pal = server.accounts.register("pal@chat.example", Accounts.md5("secret2"))
        server.accounts.openSession(me)
        server.accounts.openSession(pal)
        channel = OkHttpChannelBuilder.forAddress("127.0.0.1", ChatEndpoints.of(server).grpc.port).usePlaintext().build()
    }

    @After
    fun tearDown() {
        // Closing the channel first means no call is still running when the server behind it
        // stops.
        channel.shutdownNow()
        ChatEndpoints.of(server).stop()
        server.stop()
    }

    private fun session(u: Accounts.User) = SessionInfo.newBuilder().setUserId(u.id).setSessionKey(u.sessionKey()).build() as SessionInfo

    private fun openStream(u: Accounts.User, frames: LinkedBlockingQueue<MessageListResponse>): StreamObserver<ActionRequest> {
        // Every frame the server pushes lands in the caller's queue; errors and completion are
        // ignored, so a test that gets no frame fails on its poll timeout instead.
        val stream = MessageServiceGrpc.newStub(channel).syncChatMsg(object : StreamObserver<MessageListResponse> {
            override fun onNext(value: MessageListResponse) { frames.add(value) }
            override fun onError(t: Throwable) {}
            override fun onCompleted() {}
        }) as StreamObserver<ActionRequest>
        // The stream's first message carries the session, the message type CHAT_MESSAGE and param
        // 0.
        stream.onNext(ActionRequest.newBuilder().setUser(session(u)).setAct(MessageType.CHAT_MESSAGE).setParam1(0).build())
        return stream
    }

    @Test
    fun staleSessionIsRefused() {
        // Closed before the stream opens, so the session the stream sends is already unknown to
        // the server.
        server.accounts.closeSession(me)
        val frames = LinkedBlockingQueue<MessageListResponse>()
        openStream(me, frames)
        // poll gives null after 10 seconds with no frame, and the !! then fails the test.
        assertEquals(Response2.RetCode.ST_ERR_SESSION, frames.poll(10, TimeUnit.SECONDS)!!.resp.retCode)
    }

    @Test
    fun palNameComesFromTheUserService() {
        pal.nickname = "Pal"
        val answer = CompletableFuture<BlacklistSyncResponse>()
        // 999_999 is not a registered id, and the answer is expected to name only pal.
        val request = BlacklistIdsRequest.newBuilder().setUser(session(me)).addIds(pal.id).addIds(999_999L).build() as BlacklistIdsRequest
        UserServiceGrpc.newStub(channel).getUsers(request, object : StreamObserver<BlacklistSyncResponse> {
            override fun onNext(value: BlacklistSyncResponse) { answer.complete(value) }
            override fun onError(t: Throwable) { answer.completeExceptionally(t) }
            override fun onCompleted() {}
        })
        // Waits at most 10 seconds for the first response, which onNext put into the future.
        val users = answer.get(10, TimeUnit.SECONDS).userlistList
        assertEquals(listOf("Pal"), users.map { it.nickNm })
    }
}
