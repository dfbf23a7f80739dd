package stubserver;

import io.grpc.InsecureServerCredentials;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gRPC side of the replacement server, on 127.0.0.1: the Message service (GrpcSyncChatMsg, a
 * two-way stream per signed-in client, and GrpcSendPlainChatMsg). It keeps every chat message and
 * delivers each one to the receiver's open streams, or on the receiver's next sync; next to it the
 * Auth service's keep-alive, the User service (UserGrpcService) and the radio library. Requests and
 * replies are read and written by the field numbers of the app's messages (app/proto).
 */
public final class ChatGrpcServer {
    /** The signed-in users, as the HTTP side keeps them. */
    public interface Accounts {
        boolean valid(long userId, String sessionKey);
        String nickname(long userId);
        String country(long userId);
    }

    public static final String MESSAGE_SERVICE = "com.valsania.app.grpc.GrpcMessageService";
    public static final String AUTH_SERVICE = "com.valsania.app.grpc.GrpcAuthService";
    public static final String USER_SERVICE = "com.valsania.app.grpc.GrpcUserService";
    // AuthAction
    static final int AUTH_KEEP_ALIVE = 7;
    // MessageType
    public static final int KEEP_ALIVE = 0, CHAT_MESSAGE = 1, TYPING_INDICATOR = 2, DRAVIVEX = 4, GROUP = 5, GROUP_MESSAGE = 6,
            GROUP_REQUEST = 7, REQUEST_PERMISSION = 8, UPDATE_PERMISSION = 9, MESSAGE_CENTER = 10, USER_GEO_COUNTRY = 13;
    // Response2.RetCode and ResType
    static final int ST_SUCCESS = 0, ST_ERR_SESSION = 2, ST_ERR_PARAM = 3;
    static final int REPLY = 0, TRANSFER = 2;

    /** One stored chat message (the fields of app.proto.Message). */
    static final class ChatMsg {
        long recId, userId, parentId;
        String receiverId, content, uniqId, createDate, nickNm;
        int contentType, systemFlag;
        boolean delivered;

        Wire.Out toWire() {
            return new Wire.Out().num(1, recId).num(2, userId).str(3, receiverId).num(4, contentType).str(5, content)
                    .num(6, content.length()).str(8, uniqId).num(9, delivered ? 1 : 0).str(10, createDate)
                    .num(11, systemFlag).num(12, parentId).str(13, nickNm);
        }
    }

    private final Accounts accounts;
    private final ServerServiceDefinition userService;
    private final List<ChatMsg> messages = new ArrayList<>();
    private final Map<Long, List<StreamObserver<byte[]>>> streams = new HashMap<>();
    /** Image permission that an owner gave a pal: "owner:pal" -> flag. */
    private final Map<String, String> permits = new HashMap<>();
    private Server server;

    public ChatGrpcServer(Accounts accounts, ServerServiceDefinition userService) {
        this.accounts = accounts;
        this.userService = userService;
    }

    public int start() throws IOException {
        MethodDescriptor<byte[], byte[]> sync = method(MESSAGE_SERVICE, "GrpcSyncChatMsg", MethodDescriptor.MethodType.BIDI_STREAMING);
        MethodDescriptor<byte[], byte[]> send = method(MESSAGE_SERVICE, "GrpcSendPlainChatMsg", MethodDescriptor.MethodType.UNARY);
        ServerServiceDefinition messageService = ServerServiceDefinition.builder(MESSAGE_SERVICE)
                .addMethod(sync, ServerCalls.asyncBidiStreamingCall(this::openStream))
                .addMethod(send, ServerCalls.asyncUnaryCall(this::sendPlain))
                .build();
        ServerServiceDefinition authService = ServerServiceDefinition.builder(AUTH_SERVICE)
                .addMethod(method(AUTH_SERVICE, "authAction", MethodDescriptor.MethodType.UNARY), ServerCalls.asyncUnaryCall(this::authAction))
                .build();
        server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create())
                .addService(messageService).addService(authService).addService(userService)
                .addService(new RadioLibraryGrpc(accounts, RadioEndpoints.catalogPath()).service()).build().start();
        return server.getPort();
    }

    public int getPort() {
        return server.getPort();
    }

    public void stop() {
        if (server != null) server.shutdownNow();
    }

    static MethodDescriptor<byte[], byte[]> method(String service, String name, MethodDescriptor.MethodType type) {
        return MethodDescriptor.<byte[], byte[]>newBuilder().setType(type)
                .setFullMethodName(MethodDescriptor.generateFullMethodName(service, name))
                .setRequestMarshaller(Wire.BYTES).setResponseMarshaller(Wire.BYTES).build();
    }

    static Wire.Out resp(int retCode, int resType, String message) {
        return new Wire.Out().num(1, retCode).str(2, message).num(3, resType);
    }

    /** The session of a request: ActionRequest / SendMessageRequest field 1 (SessionInfo: userId 1, sessionKey 2). */
    private long signedInUser(Wire request) {
        Wire session = request.msg(1);
        long userId = session.num(1);
        return userId != 0 && accounts.valid(userId, session.str(2)) ? userId : 0;
    }

    // GrpcSendPlainChatMsg: SendMessageRequest{user 1, app 2, receiverId 3, contentType 4, content 5, uniqId 6, target 7}
    // -> MessageResponse{resp 1, msg 2}
    private void sendPlain(byte[] data, StreamObserver<byte[]> reply) {
        Wire req = Wire.parse(data);
        long from = signedInUser(req);
        Wire.Out out = new Wire.Out();
        if (from == 0) {
            out.msg(1, resp(ST_ERR_SESSION, REPLY, "session expired"));
        } else if (req.str(3).isEmpty() || req.str(5).isEmpty()) {
            out.msg(1, resp(ST_ERR_PARAM, REPLY, "receiver and content are required"));
        } else {
            ChatMsg m = store(from, req.str(3), (int) req.num(4), req.str(5), req.str(6));
            out.msg(1, resp(ST_SUCCESS, REPLY, "")).msg(2, m.toWire());
        }
        reply.onNext(out.bytes());
        reply.onCompleted();
    }

    private ChatMsg store(long from, String to, int contentType, String content, String uniqId) {
        ChatMsg m = new ChatMsg();
        List<StreamObserver<byte[]>> open;
        synchronized (this) {
            m.recId = messages.size() + 1;
            m.userId = from;
            m.receiverId = to;
            m.contentType = contentType;
            m.content = content;
            m.uniqId = uniqId;
            m.nickNm = accounts.nickname(from);
            m.createDate = StubServer.time(System.currentTimeMillis());
            messages.add(m);
            open = streamsOf(parseId(to));
            m.delivered = !open.isEmpty();
        }
        for (StreamObserver<byte[]> s : open) push(s, chatFrame(List.of(m)));
        return m;
    }

    private static Wire.Out chatFrame(List<ChatMsg> list) {
        Wire.Out out = new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, CHAT_MESSAGE);
        for (ChatMsg m : list) out.msg(3, m.toWire());
        return out;
    }

    private StreamObserver<byte[]> openStream(StreamObserver<byte[]> client) {
        return new StreamObserver<byte[]>() {
            long user;

            @Override
            public void onNext(byte[] data) {
                Wire req = Wire.parse(data);
                long id = signedInUser(req);
                if (id == 0) {
                    push(client, new Wire.Out().msg(1, resp(ST_ERR_SESSION, REPLY, "session expired")).num(2, req.num(3)));
                    return;
                }
                if (user != id) {
                    synchronized (ChatGrpcServer.this) {
                        if (user != 0) streams.getOrDefault(user, new ArrayList<>()).remove(client);
                        user = id;
                        streams.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(client);
                    }
                }
                onAction(id, req, client);
            }

            @Override
            public void onError(Throwable t) {
                close();
            }

            @Override
            public void onCompleted() {
                close();
                client.onCompleted();
            }

            private void close() {
                synchronized (ChatGrpcServer.this) {
                    List<StreamObserver<byte[]>> list = streams.get(user);
                    if (list != null) list.remove(client);
                }
            }
        };
    }

    // ActionRequest{user 1, app 2, act 3, param1 4, param2 5, param3 6, param4 7}
    // -> MessageListResponse{resp 1, act 2, msglist 3, assistmsgs 4, userlist 5, param1 6, param2 7, param3 8, param4 9, extras 10}
    private void onAction(long user, Wire req, StreamObserver<byte[]> client) {
        int act = (int) req.num(3);
        long param1 = req.num(4);
        switch (act) {
            case KEEP_ALIVE:
            case DRAVIVEX: // no assistant messages are kept: the reply's list is empty
                push(client, new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act));
                break;
            case CHAT_MESSAGE: {
                List<ChatMsg> pending = new ArrayList<>();
                synchronized (this) {
                    for (ChatMsg m : messages) {
                        if (m.recId > param1 && !m.delivered && m.receiverId.equals(String.valueOf(user))) {
                            m.delivered = true;
                            pending.add(m);
                        }
                    }
                }
                push(client, chatFrame(pending));
                break;
            }
            case TYPING_INDICATOR:
                for (StreamObserver<byte[]> s : streamsOf(param1)) {
                    push(s, new Wire.Out().msg(1, resp(ST_SUCCESS, TRANSFER, "")).num(2, act).num(6, user).str(7, req.str(5)));
                }
                break;
            case MESSAGE_CENTER: {
                int unread = 0;
                synchronized (this) {
                    for (ChatMsg m : messages) if (m.recId > param1 && !m.delivered && m.receiverId.equals(String.valueOf(user))) unread++;
                }
                push(client, new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act).pair(10, "c", String.valueOf(unread)));
                break;
            }
            case USER_GEO_COUNTRY:
                push(client, new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act).num(6, param1).str(7, accounts.country(param1)));
                break;
            case REQUEST_PERMISSION:
                for (StreamObserver<byte[]> s : streamsOf(param1)) {
                    push(s, new Wire.Out().msg(1, resp(ST_SUCCESS, TRANSFER, "")).num(2, act).num(6, user).str(7, req.str(5)).str(8, req.str(6)));
                }
                break;
            case UPDATE_PERMISSION: {
                synchronized (this) {
                    permits.put(user + ":" + param1, req.str(6));
                }
                push(client, new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act).num(6, param1).str(7, req.str(5)).str(8, req.str(6)));
                for (StreamObserver<byte[]> s : streamsOf(param1)) {
                    push(s, new Wire.Out().msg(1, resp(ST_SUCCESS, TRANSFER, "")).num(2, act).num(6, user).str(7, req.str(5)).str(8, req.str(6)));
                }
                break;
            }
            default:
                push(client, new Wire.Out().msg(1, resp(ST_ERR_PARAM, REPLY, "unknown act " + act)).num(2, act));
        }
    }

    /** A user as the proto UserInfo (userId 1, nickNm 2, countryCode 33). */
    private Wire.Out userInfo(long id) {
        return new Wire.Out().num(1, id).str(2, accounts.nickname(id)).str(33, accounts.country(id));
    }

    // GrpcAuthService.authAction: BlacklistSyncRequest{user 1, app 2, act 3, params 4} -> ConfigResponse{resp 1, act 2, user 3}.
    // Sign-up and password login go over HTTP (login.php); here a session is kept alive.
    private void authAction(byte[] data, StreamObserver<byte[]> reply) {
        Wire req = Wire.parse(data);
        int act = (int) req.num(3);
        Wire.Out out = new Wire.Out();
        long user = signedInUser(req);
        if (act != AUTH_KEEP_ALIVE) {
            out.msg(1, resp(ST_ERR_PARAM, REPLY, "sign in over HTTP")).num(2, act);
        } else if (user == 0) {
            out.msg(1, resp(ST_ERR_SESSION, REPLY, "session expired")).num(2, act);
        } else {
            out.msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act).msg(3, userInfo(user));
        }
        reply.onNext(out.bytes());
        reply.onCompleted();
    }

    /** Tells each member's open streams that a group changed (act GROUP) or has a new message (GROUP_MESSAGE). */
    public void notifyGroup(List<Long> members, int act, List<Wire.Out> groupMessages) {
        for (long member : members) {
            for (StreamObserver<byte[]> s : streamsOf(member)) {
                Wire.Out out = new Wire.Out().msg(1, resp(ST_SUCCESS, REPLY, "")).num(2, act);
                for (Wire.Out m : groupMessages) out.msg(3, m);
                push(s, out);
            }
        }
    }

    /** Whether an owner lets a pal send images (flag "1"). */
    public synchronized boolean imagePermitted(long owner, long pal) {
        return "1".equals(permits.get(owner + ":" + pal));
    }

    private synchronized List<StreamObserver<byte[]>> streamsOf(long user) {
        return new ArrayList<>(streams.getOrDefault(user, new ArrayList<>()));
    }

    private static long parseId(String id) {
        try { return Long.parseLong(id); } catch (NumberFormatException e) { return 0; }
    }

    private static void push(StreamObserver<byte[]> s, Wire.Out frame) {
        synchronized (s) {
            try { s.onNext(frame.bytes()); } catch (RuntimeException ignored) { /* the client has gone */ }
        }
    }
}
