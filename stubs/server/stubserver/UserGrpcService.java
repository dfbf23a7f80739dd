package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user service of the replacement server's gRPC side (GrpcUserService), which the app's gRPC
 * user client (app/auth/LazyDefaults) uses once its keep-alive is answered: users by id and the
 * user lists (getUsers), the user's actions (syncUserAct), the blacklist syncs (syncUserBlacklist),
 * the contacts and friend requests (syncUserContact). A call is answered by the HTTP endpoint that
 * keeps the same state (AccountEndpoints), its JSON reply written as the app's messages by their
 * field numbers (app/proto).
 */
final class UserGrpcService {
    static final String USER_SERVICE = ChatGrpcServer.USER_SERVICE;
    // ActionType
    static final int UPDATE_POS = 2, REPORT_VIEW = 4, LIKE_PAL = 5, DELETE_LOCATION = 6, ENABLE_LOCATION = 7, USER_KEEP_ALIVE = 8;
    // BlacklistAction
    static final int USER_BLACKLIST_SYNC = 0, PAL_BLACKLIST_SYNC = 1;
    // ContactOpType
    static final int CONTACT_GET = 0, CONTACT_UPDATE = 1, CONTACT_DEL = 2, REQUEST_ACCEPT = 4, REQUEST_REJECT = 5;

    /** One call of the signed-in user (0 for none: a keep-alive) with its act: writes the reply into out. */
    interface Call {
        Wire.Out answer(long user, int act, Wire request, Wire.Out out);
    }

    private final StubServer server;

    UserGrpcService(StubServer server) {
        this.server = server;
    }

    ServerServiceDefinition service() {
        ServerServiceDefinition.Builder b = ServerServiceDefinition.builder(USER_SERVICE);
        add(b, "getUsers", this::getUsers);
        add(b, "syncUserAct", this::syncUserAct);
        add(b, "syncUserBlacklist", this::syncUserBlacklist);
        add(b, "syncUserContact", this::syncUserContact);
        return b.build();
    }

    /**
     * Every request is {user 1 (SessionInfo: userId 1, sessionKey 2), app 2, act 3, ...} and every
     * reply {resp 1, act 2, ...}. A keep-alive tells that the service is up, signed in or not (userId
     * 0); every other call needs a live session.
     */
    private void add(ServerServiceDefinition.Builder b, String name, Call call) {
        b.addMethod(ChatGrpcServer.method(USER_SERVICE, name, MethodDescriptor.MethodType.UNARY), ServerCalls.asyncUnaryCall(
                (byte[] data, StreamObserver<byte[]> reply) -> {
                    Wire req = Wire.parse(data);
                    Wire session = req.msg(1);
                    long user = session.num(1);
                    int act = (int) req.num(3);
                    boolean live = user != 0 && server.accounts.valid(user, session.str(2));
                    Wire.Out out = new Wire.Out();
                    if (live || (user == 0 && name.equals("syncUserAct") && act == USER_KEEP_ALIVE)) {
                        call.answer(user, act, req, out);
                    } else {
                        out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_SESSION, ChatGrpcServer.REPLY, "session expired")).num(2, act);
                    }
                    reply.onNext(out.bytes());
                    reply.onCompleted();
                }));
    }

    // getUsers: BlacklistIdsRequest{.., ids 4, params 5} -> BlacklistSyncResponse{.., userlist 3, params 4}.
    // Act 0 asks for the users of ids; a UserType act (1 online, 2 nearby, 3 recent) for a page of
    // get_userlist.php, with its params (pg and the search options) and "eof" "1" on the last page.
    private Wire.Out getUsers(long user, int act, Wire req, Wire.Out out) {
        if (act == 0) {
            AccountEndpoints endpoints = AccountEndpoints.of(server);
            Accounts.User viewer = server.accounts.byId(user);
            out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_SUCCESS, ChatGrpcServer.REPLY, "")).num(2, act);
            for (long id : req.longs(4)) {
                Accounts.User o = server.accounts.byId(id);
                if (o != null) out.msg(3, userInfo(endpoints.userJson(o, viewer)));
            }
            return out;
        }
        Map<String, String> params = req.pairs(5);
        params.put("act", String.valueOf(act));
        JsonObject json = rest("/ajax/radio/get_userlist.php", user, params);
        status(out, json, act);
        if (json.has("user_list")) {
            for (JsonElement o : json.getAsJsonArray("user_list")) out.msg(3, userInfo(o.getAsJsonObject()));
            out.pair(4, "eof", "true".equals(json.get("eof").getAsString()) ? "1" : "0");
        }
        return out;
    }

    // syncUserAct: ActionRequest2{.., extras 4 (pal, val, lat, lon)} -> ActionResponse{.., extras 3 ("a")}.
    private Wire.Out syncUserAct(long user, int act, Wire req, Wire.Out out) {
        Map<String, String> extras = req.pairs(4);
        switch (act) {
            case USER_KEEP_ALIVE:
                return out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_SUCCESS, ChatGrpcServer.REPLY, "")).num(2, act);
            case UPDATE_POS: {
                // The country the position lies in (update_pos.php's user_geo_country), when the server names one.
                JsonObject json = rest("/ajax/radio/update_pos.php", user, Map.of("lat", extras.getOrDefault("lat", ""), "lon", extras.getOrDefault("lon", "")));
                status(out, json, act);
                if (json.has("user_geo_country")) out.pair(3, "a", json.get("user_geo_country").getAsString());
                return out;
            }
            case ENABLE_LOCATION:
            case DELETE_LOCATION:
                return status(out, rest("/ajax/radio/set_geo.php", user, Map.of("val", act == ENABLE_LOCATION ? "1" : "0")), act);
            case LIKE_PAL:
            case REPORT_VIEW: {
                // A like is kept as AccountEndpoints.like keeps it; "a" is the pal's count of likes. A
                // view is only answered: the server keeps no count of views.
                long pal = parseId(extras.get("pal"));
                if (pal == user || server.accounts.byId(pal) == null) {
                    return out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "User not found.")).num(2, act);
                }
                out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_SUCCESS, ChatGrpcServer.REPLY, "")).num(2, act);
                if (act == LIKE_PAL) {
                    AccountEndpoints endpoints = AccountEndpoints.of(server);
                    endpoints.like(user, pal);
                    out.pair(3, "a", String.valueOf(endpoints.profile(pal).likedBy.size()));
                }
                return out;
            }
            default:
                return out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "unknown act " + act)).num(2, act);
        }
    }

    // syncUserBlacklist: ParamsActionRequest{.., params 4 (tm)} -> ReviewUsersResponse{.., addlist 3, dellist 4, users 5, extras 6 (tm)}.
    // The users the caller blocked (USER_BLACKLIST_SYNC) or who blocked the caller (PAL_BLACKLIST_SYNC),
    // as blacklist.php keeps them. The server keeps the lists, not their changes: whatever tm the app
    // sends, every listed user comes as added and every other user as removed.
    private Wire.Out syncUserBlacklist(long user, int act, Wire req, Wire.Out out) {
        if (act != USER_BLACKLIST_SYNC && act != PAL_BLACKLIST_SYNC) {
            return out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "unknown act " + act)).num(2, act);
        }
        AccountEndpoints endpoints = AccountEndpoints.of(server);
        out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_SUCCESS, ChatGrpcServer.REPLY, "")).num(2, act);
        List<Long> removed = new ArrayList<>();
        synchronized (endpoints) {
            for (Accounts.User o : server.accounts.all()) {
                if (o.id == user) continue;
                boolean listed = act == USER_BLACKLIST_SYNC ? endpoints.profile(user).blacklist.contains(o.id) : endpoints.profile(o.id).blacklist.contains(user);
                if (listed) out.num(3, o.id); else removed.add(o.id);
            }
        }
        for (long id : removed) out.num(4, id);
        return out.pair(6, "tm", StubServer.time(System.currentTimeMillis()));
    }

    // syncUserContact: UserActivity{.., extras 4 (pal, desc)} -> ContactsResponse{.., contacts 3, extras 4}.
    // The contacts are contact.php's friends; the other acts are act_friendreq.php's and set_contact.php's.
    private Wire.Out syncUserContact(long user, int act, Wire req, Wire.Out out) {
        Map<String, String> extras = req.pairs(4);
        String pal = extras.getOrDefault("pal", "");
        switch (act) {
            case CONTACT_GET: {
                JsonObject json = rest("/ajax/radio/contact.php", user, Map.of("act", "1"));
                status(out, json, act);
                if (json.has("contact_list")) {
                    for (JsonElement e : json.getAsJsonArray("contact_list")) out.msg(3, palStatus(e.getAsJsonObject()));
                }
                return out;
            }
            case CONTACT_UPDATE:
                return status(out, rest("/ajax/radio/set_contact.php", user, Map.of("act", "1", "pal_id", pal, "custom_desc", extras.getOrDefault("desc", ""))), act);
            case CONTACT_DEL:
                return status(out, rest("/ajax/radio/act_friendreq.php", user, Map.of("act", "5", "pal_id", pal)), act);
            case REQUEST_ACCEPT:
                return status(out, rest("/ajax/radio/act_friendreq.php", user, Map.of("act", "2", "pal_id", pal)), act);
            case REQUEST_REJECT:
                // Without a pal, every request waiting for the caller is rejected.
                return status(out, rest("/ajax/radio/act_friendreq.php", user, pal.isEmpty() ? Map.of("act", "6") : Map.of("act", "4", "pal_id", pal)), act);
            default:
                return out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "unknown act " + act)).num(2, act);
        }
    }

    /** The HTTP side's reply to a signed request of the user to path. */
    private JsonObject rest(String path, long user, Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>(params);
        all.put("user_id", String.valueOf(user));
        try {
            return JsonParser.parseString(String.valueOf(server.call(path, all))).getAsJsonObject();
        } catch (Exception e) {
            return StubServer.error(AccountEndpoints.ERR_PARAM, String.valueOf(e));
        }
    }

    /** resp 1 and act 2 of a reply from an HTTP reply's ret and message. */
    private static Wire.Out status(Wire.Out out, JsonObject json, int act) {
        int ret = json.get("ret").getAsInt();
        int code = ret == 0 ? ChatGrpcServer.ST_SUCCESS : ret == AuthEndpoints.ERR_SESSION ? ChatGrpcServer.ST_ERR_SESSION : ChatGrpcServer.ST_ERR_PARAM;
        return out.msg(1, ChatGrpcServer.resp(code, ChatGrpcServer.REPLY, json.has("message") ? json.get("message").getAsString() : "")).num(2, act);
    }

    /**
     * A user of the HTTP side (AccountEndpoints.userJson) as the proto UserInfo: userId 1, nickNm 2
     * (plain), userSign 3, profession 4, interest 5, userMemo 6 (Base64, as the app decodes them),
     * birthDay 7, birthMonth 8, birthYear 9, gender 10, interestGender 11, imageId 12, area 16,
     * praiseCnt 17, vip 24, countryCode 33, distance 34 (km), dtDay 35, dtHour 36, dtMins 37.
     */
    static Wire.Out userInfo(JsonObject j) {
        return new Wire.Out().num(1, num(j, "user_id")).str(2, AccountEndpoints.unb64(str(j, "nick_nm")))
                .str(3, str(j, "user_sign")).str(4, str(j, "profession")).str(5, str(j, "interest")).str(6, str(j, "user_memo"))
                .num(7, num(j, "birth_day")).num(8, num(j, "birth_month")).num(9, num(j, "birth_year"))
                .num(10, num(j, "sex")).num(11, num(j, "interest_sex")).num(12, num(j, "image_id")).str(16, str(j, "area"))
                .num(17, num(j, "praise_cnt")).num(24, num(j, "member_status") == 1 ? 1 : 0).str(33, str(j, "cc"))
                .num(34, j.has("distance") ? Math.round(j.get("distance").getAsDouble()) : 0)
                .num(35, num(j, "dt_day")).num(36, num(j, "dt_hour")).num(37, num(j, "dt_minute"));
    }

    /**
     * A contact of contact.php as the proto PalStatus: palId 1, palActive 3 (recently_active),
     * updateTime 4 (when the pal was last active, in seconds), field 5 the name the caller gave, which
     * the app reads into Pal.label (its customDesc, 6, goes to Pal.note, a profile's last update, which
     * the server does not keep).
     */
    static Wire.Out palStatus(JsonObject j) {
        long minutes = num(j, "dt_day") * 24 * 60 + num(j, "dt_hour") * 60 + num(j, "dt_minute");
        return new Wire.Out().num(1, num(j, "user_id")).num(3, "1".equals(str(j, "recently_active")) ? 1 : 0)
                .num(4, System.currentTimeMillis() / 1000 - minutes * 60).str(5, AccountEndpoints.unb64(str(j, "custom_desc")));
    }

    private static String str(JsonObject j, String key) {
        return j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : "";
    }

    private static long num(JsonObject j, String key) {
        return parseId(str(j, key));
    }

    private static long parseId(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
