package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Chat and groups on the replacement server: the gRPC side (ChatGrpcServer, on 127.0.0.1 next to
 * the HTTP server, plaintext) and the group endpoints over HTTP (GroupEndpoints), with the files
 * uploaded to groups (/upload/group.php?f=NAME). Registering also points the app's gRPC setting
 * (app.config.ServerSettings) at the gRPC side.
 */
public final class ChatEndpoints {
    /** The answer to a request without a live session. */
    static final String SESSION = StubServer.error(2, "session expired").toString();

    private final StubServer server;
    public final ChatGrpcServer grpc;
    public final GroupEndpoints groups;

    ChatEndpoints(StubServer server) {
        this.server = server;
        this.grpc = new ChatGrpcServer(server.accounts, new UserGrpcService(server).service());
        this.groups = new GroupEndpoints(server.accounts, grpc, server::baseUrl);
    }

    /** The chat part of a running server. */
    public static ChatEndpoints of(StubServer server) {
        return server.state("chat", () -> null);
    }

    void register() {
        try {
            grpc.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.state.put("chat", this);
        System.setProperty("englishradio.grpc.host", "127.0.0.1");
        System.setProperty("englishradio.grpc.port", String.valueOf(grpc.getPort()));
        System.setProperty("englishradio.grpc.plaintext", "true");

        server.on("/ajax/radio/get_group.php", r -> userOf(r) == 0 ? SESSION : groups.getGroup(userOf(r), r.params));
        server.on("/ajax/radio/set_group.php", r -> userOf(r) == 0 ? SESSION : groups.setGroup(userOf(r), r.params));
        server.on("/ajax/radio/send_grp_msg.php", r -> userOf(r) == 0 ? SESSION : groups.sendGroupMessage(userOf(r), r.params));
        for (String act : new String[] {"20", "21", "22", "23"}) {
            BlogEndpoints.uploadActs(server).put(act, r -> userOf(r) == 0 ? SESSION : groups.upload(userOf(r), r.params, r.body));
        }
        server.on("/upload/group.php", r -> {
            byte[] file = groups.file(r.param("f"));
            return file == null ? new StubServer.Reply(404, "text/plain", new byte[0]) : file;
        });
    }

    /** The signed-in user of a request; 0 (no one) when its session is not live. */
    private long userOf(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        return u == null ? 0 : u.id;
    }

    public void stop() {
        grpc.stop();
    }
}
