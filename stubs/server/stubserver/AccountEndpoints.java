package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The account part of the replacement server (/ajax/radio/): profile and location, privacy, chat
 * and do-not-disturb settings, blacklist, friend requests, user lists and search, reports,
 * suggestions, system messages, passwords, account deletion and Google Play purchase checks.
 * Every request but the password-reset ones needs a signed-in user (user_id with a live session).
 */
public final class AccountEndpoints {
    /** Users a page of a user list holds. */
    static final int PAGE_SIZE = 20;
    static final int ERR_PARAM = 1;
    static final int ERR_PASSWORD = 2;

    /** What the server keeps for one account beyond Accounts.User. */
    public static final class Profile {
        public String area = "", profession = "", interest = "", memo = "";
        public int interestSex;
        public String imageId = "";
        public double lat, lon;
        public boolean hasPosition;
        /** Settings as last sent: set_privacy, set_dnd, set_chatsetting parameters. */
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final Set<Long> blacklist = new LinkedHashSet<>();
        public final Set<Long> friends = new LinkedHashSet<>();
        /** The names the user gave friends (set_contact.php). */
        public final Map<Long, String> contactNames = new LinkedHashMap<>();
        /** Friends whose messages are pushed (act_friendreq act 3). */
        public final Set<Long> pushFriends = new LinkedHashSet<>();
        /** Users who liked this one. */
        public final Set<Long> likedBy = new LinkedHashSet<>();
        public long lastActive = System.currentTimeMillis();
    }

    /** A friend request from one user to another; accepted or rejected ones leave the list. */
    public static final class FriendRequest {
        public final long from, to;
        public final String message;
        public final String time = now();
        public boolean seen;

        FriendRequest(long from, long to, String message) {
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    /** A suggestion of a user, or a reply of the team to it (system). */
    public static final class Suggestion {
        public final int recId;
        public final long userId;
        public final String text, time;
        public final boolean system;

        Suggestion(int recId, long userId, String text, boolean system) {
            this.recId = recId;
            this.userId = userId;
            this.text = text;
            this.system = system;
            this.time = now();
        }
    }

    /** A report of one user about another. */
    public static final class Report {
        public final long from, about;
        public final int reasonId;
        public final String reason;
        /** The screenshot uploaded for the report (uploadv2.php act 6). */
        public byte[] image;

        Report(long from, long about, int reasonId, String reason) {
            this.from = from;
            this.about = about;
            this.reasonId = reasonId;
            this.reason = reason;
        }
    }

    /** A system message for every user. */
    public static final class SystemMessage {
        public final int recId;
        public final String title, content, time;

        SystemMessage(int recId, String title, String content) {
            this.recId = recId;
            this.title = title;
            this.content = content;
            this.time = now();
        }
    }

    /** A Google Play purchase the app reported, and what the server made of it. */
    public static final class Purchase {
        public final long userId;
        public final String productId, token, packageName;
        public String status;

        Purchase(long userId, String productId, String token, String packageName, String status) {
            this.userId = userId;
            this.productId = productId;
            this.token = token;
            this.packageName = packageName;
            this.status = status;
        }
    }

    private final StubServer server;
    private final Accounts accounts;
    public final Map<Long, Profile> profiles;
    public final List<FriendRequest> friendRequests;
    public final List<Suggestion> suggestions;
    public final List<Report> reports;
    public final List<SystemMessage> systemMessages;
    public final List<Purchase> purchases;
    /** Reset codes sent by mail: email -> code (the mails the server would have sent). */
    public final Map<String, String> resetCodes;
    /** Purchase tokens the store confirmed as paid; empty unless a test adds one. */
    public final Set<String> paidTokens;
    private final SecureRandom random = new SecureRandom();

    AccountEndpoints(StubServer server) {
        this.server = server;
        this.accounts = server.accounts;
        profiles = server.state("account.profiles", LinkedHashMap::new);
        friendRequests = server.state("account.friendRequests", ArrayList::new);
        suggestions = server.state("account.suggestions", ArrayList::new);
        reports = server.state("account.reports", ArrayList::new);
        systemMessages = server.state("account.systemMessages", ArrayList::new);
        purchases = server.state("account.purchases", ArrayList::new);
        resetCodes = server.state("account.resetCodes", LinkedHashMap::new);
        paidTokens = server.state("account.paidTokens", LinkedHashSet::new);
    }

    /** The account part of a running server (the same state every time). */
    public static AccountEndpoints of(StubServer server) {
        return server.state("account.endpoints", () -> new AccountEndpoints(server));
    }

    void register() {
        server.state("account.endpoints", () -> this);
        server.on("/ajax/radio/set_userinfo.php", signed(this::setUserInfo));
        server.on("/ajax/radio/set_privacy.php", signed((r, u) -> saveSettings(r, u)));
        server.on("/ajax/radio/set_dnd.php", signed((r, u) -> saveSettings(r, u)));
        // The older alarm (service.AlarmSetting.upload): its time, repeat days, station and duration.
        server.on("/ajax/radio/set_alarm.php", signed((r, u) -> saveSettings(r, u)));
        server.on("/ajax/radio/set_chatsetting.php", signed((r, u) -> saveSettings(r, u)));
        // News by email: set_emailsubscribe sends subscribe 1 or 0, get_emailsubscribe answers it.
        server.on("/ajax/radio/set_emailsubscribe.php", signed((r, u) -> saveSettings(r, u)));
        server.on("/ajax/radio/get_emailsubscribe.php", signed((r, u) -> {
            JsonObject o = StubServer.ok();
            o.addProperty("subscribe", "1".equals(profile(u.id).settings.get("subscribe")) ? 1 : 0);
            return o;
        }));
        server.on("/ajax/radio/blacklist.php", signed(this::blacklist));
        server.on("/ajax/radio/act_friendreq.php", signed(this::actFriendRequest));
        server.on("/ajax/radio/get_friendreq.php", signed((r, u) -> pendingRequests(u)));
        server.on("/ajax/radio/contact.php", signed(this::contacts));
        server.on("/ajax/radio/set_contact.php", signed(this::setContact));
        server.on("/ajax/radio/update_friendreq.php", signed(this::updateFriendRequest));
        server.on("/ajax/radio/search_user.php", signed(this::searchUser));
        server.on("/ajax/radio/get_userlist.php", signed(this::userList));
        server.on("/ajax/radio/get_likeuser_list.php", signed(this::likeUserList));
        server.on("/ajax/radio/report_user.php", signed(this::reportUser));
        server.on("/ajax/radio/get_suggestion.php", signed(this::getSuggestion));
        server.on("/ajax/liveradio/new_suggest.php", signed(this::newSuggest));
        server.on("/ajax/radio/get_sysmsg.php", signed(this::getSystemMessages));
        // Incognito mode (set_incognito mode 1 or 0), kept per user and sent back at login.
        server.on("/ajax/radio/set_incognito.php", signed((r, u) -> { u.incognitoMode = r.intParam("mode", 0); return StubServer.ok(); }));
        server.on("/ajax/radio/del_account.php", signed(this::deleteAccount));
        server.on("/ajax/radio/resetpwd_mail.php", this::resetPasswordMail);
        server.on("/ajax/radio/resetpwd.php", this::resetPassword);
        server.on("/ajax/radio/set_userpwd.php", signed(this::setPassword));
        server.on("/ajax/radio/get_geo.php", signed(this::getGeo));
        server.on("/ajax/radio/update_pos.php", signed(this::updatePosition));
        server.on("/ajax/radio/set_geo.php", signed((r, u) -> { profile(u.id).settings.put("geo_country", r.param("val")); return StubServer.ok(); }));
        BlogEndpoints.uploadActs(server).put("6", signed(this::uploadReportImage));
        server.on("/ajax/radio/iap_google_verify.php", signed(this::iapVerify));
        server.on("/ajax/radio/iap_google_status.php", signed(this::iapStatus));
    }

    interface SignedEndpoint {
        Object handle(StubServer.Request request, Accounts.User user) throws Exception;
    }

    private StubServer.Endpoint signed(SignedEndpoint endpoint) {
        return r -> {
            Accounts.User u = accounts.signedIn(r);
            if (u == null) return StubServer.error(AuthEndpoints.ERR_SESSION, "Your session has expired. Please log in again.");
            synchronized (this) {
                profile(u.id).lastActive = System.currentTimeMillis();
                return endpoint.handle(r, u);
            }
        };
    }

    public synchronized Profile profile(long userId) {
        return profiles.computeIfAbsent(userId, id -> new Profile());
    }

    /** Adds a system message that every user then reads (get_sysmsg). */
    public synchronized SystemMessage postSystemMessage(String title, String content) {
        SystemMessage m = new SystemMessage(systemMessages.size() + 1, title, content);
        systemMessages.add(m);
        return m;
    }

    /** A friend request from one user to another, as act_friendreq act 1 makes it. */
    public synchronized FriendRequest sendFriendRequest(long from, long to, String message) {
        FriendRequest req = new FriendRequest(from, to, message);
        friendRequests.add(req);
        return req;
    }

    /** Records that one user liked another (get_likeuser_list of the liked one). */
    public synchronized void like(long from, long to) {
        profile(to).likedBy.add(from);
    }

    // ---- profile and location ----

    Object setUserInfo(StubServer.Request r, Accounts.User u) {
        Profile p = profile(u.id);
        u.nickname = r.param("nick_nm");
        u.userSign = r.param("user_sign");
        u.sex = r.intParam("sex", u.sex);
        u.birthYear = r.param("birth_year");
        u.birthMonth = r.param("birth_month");
        u.birthDay = r.param("birth_day");
        p.interestSex = r.intParam("interest_sex", p.interestSex);
        p.area = r.param("area");
        p.profession = r.param("profession");
        p.interest = r.param("interest");
        p.memo = r.param("user_memo");
        if ("-1".equals(r.param("image_id"))) p.imageId = "";
        JsonObject o = StubServer.ok();
        // The gender the server keeps (SexResponse: 0 tells the app that its change was not taken).
        o.addProperty("sex", u.sex);
        o.add("user", userJson(u, null));
        return o;
    }

    Object updatePosition(StubServer.Request r, Accounts.User u) {
        Double lat = parseDouble(r.param("lat")), lon = parseDouble(r.param("lon"));
        if (lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) return StubServer.error(ERR_PARAM, "Invalid position.");
        Profile p = profile(u.id);
        p.lat = lat;
        p.lon = lon;
        p.hasPosition = true;
        return StubServer.ok();
    }

    /** get_geo.php pal_id: where that user is (country, area, distance from the caller). */
    Object getGeo(StubServer.Request r, Accounts.User u) {
        Accounts.User pal = accounts.byId(r.longParam("pal_id", u.id));
        if (pal == null) return StubServer.error(ERR_PARAM, "User not found.");
        Profile p = profile(pal.id);
        JsonObject o = StubServer.ok();
        o.addProperty("cc", pal.country);
        o.addProperty("area", p.area);
        Double d = distance(u, pal);
        if (d != null) o.addProperty("distance", d);
        return o;
    }

    // ---- settings ----

    /** set_privacy / set_dnd / set_chatsetting: every sent parameter but the signature is kept. */
    Object saveSettings(StubServer.Request r, Accounts.User u) {
        Map<String, String> settings = profile(u.id).settings;
        r.params.forEach((k, v) -> {
            if (!isSignatureParam(k)) settings.put(k, v);
        });
        return StubServer.ok();
    }

    static boolean isSignatureParam(String name) {
        switch (name) {
            case "user_id": case "key": case "sign": case "hash": case "t": case "app_id": case "ver": case "lang": case "pid": case "os": case "device":
                return true;
            default:
                return false;
        }
    }

    // ---- blacklist and friends ----

    /** blacklist.php: act 2 blocks pal_id, act 3 unblocks it, anything else lists the blocked users. */
    Object blacklist(StubServer.Request r, Accounts.User u) {
        Profile p = profile(u.id);
        long palId = r.longParam("pal_id", 0);
        switch (r.param("act")) {
            case "2":
                if (palId == u.id || accounts.byId(palId) == null) return StubServer.error(ERR_PARAM, "User not found.");
                p.blacklist.add(palId);
                p.friends.remove(palId);
                profile(palId).friends.remove(u.id);
                return StubServer.ok();
            case "3":
                p.blacklist.remove(palId);
                return StubServer.ok();
            default:
                return userPage(u, new ArrayList<>(p.blacklist), r.intParam("pg", 1));
        }
    }

    /**
     * act_friendreq.php pal_id: act 1 sends a request (request_msg), 2 accepts the request of
     * pal_id, 4 rejects it, 5 ends the friendship, 8 sets the push of that friend (val 1 or 0), 3 lists
     * the requests waiting for the caller.
     */
    Object actFriendRequest(StubServer.Request r, Accounts.User u) {
        if ("3".equals(r.param("act"))) return pendingRequests(u);
        if ("6".equals(r.param("act"))) {
            friendRequests.removeIf(req -> req.to == u.id);
            return StubServer.ok();
        }
        long palId = r.longParam("pal_id", 0);
        Accounts.User pal = accounts.byId(palId);
        if (pal == null || palId == u.id) return StubServer.error(ERR_PARAM, "User not found.");
        Profile mine = profile(u.id), theirs = profile(palId);
        switch (r.param("act")) {
            case "1":
                if (mine.friends.contains(palId)) return StubServer.error(3, "You are already friends.");
                if (theirs.blacklist.contains(u.id)) return StubServer.error(4, "This user does not accept your request.");
                if (pendingRequest(u.id, palId) != null) return StubServer.error(5, "A request to this user is already waiting.");
                friendRequests.add(new FriendRequest(u.id, palId, r.param("request_msg")));
                return StubServer.ok();
            case "2": {
                FriendRequest req = pendingRequest(palId, u.id);
                if (req == null) return StubServer.error(ERR_PARAM, "No request from this user.");
                friendRequests.remove(req);
                mine.friends.add(palId);
                theirs.friends.add(u.id);
                return StubServer.ok();
            }
            case "4": {
                FriendRequest req = pendingRequest(palId, u.id);
                if (req == null) return StubServer.error(ERR_PARAM, "No request from this user.");
                friendRequests.remove(req);
                return StubServer.ok();
            }
            case "5":
                mine.friends.remove(palId);
                theirs.friends.remove(u.id);
                mine.pushFriends.remove(palId);
                return StubServer.ok();
            case "8":
                if (!mine.friends.contains(palId)) return StubServer.error(ERR_PARAM, "Not a friend.");
                if ("1".equals(r.param("val"))) mine.pushFriends.add(palId); else mine.pushFriends.remove(palId);
                return StubServer.ok();
            default:
                return StubServer.error(ERR_PARAM, "Unknown act.");
        }
    }

    /**
     * contact.php act 1: the caller's friends as contact_list (each friend's user fields, the name
     * the caller gave them as custom_desc in Base64, recently_active), all on one page, with the
     * time of this sync.
     */
    Object contacts(StubServer.Request r, Accounts.User u) {
        Profile mine = profile(u.id);
        JsonArray list = new JsonArray();
        for (long id : mine.friends) {
            Accounts.User pal = accounts.byId(id);
            if (pal == null) continue;
            JsonObject o = userJson(pal, u);
            o.addProperty("custom_desc", b64(mine.contactNames.getOrDefault(id, "")));
            o.addProperty("recently_active", System.currentTimeMillis() - profile(id).lastActive < 10 * 60_000L ? "1" : "0");
            list.add(o);
        }
        JsonObject o = StubServer.ok();
        o.add("contact_list", list);
        o.addProperty("eof", true);
        o.addProperty("sync_time", String.valueOf(System.currentTimeMillis() / 1000));
        return o;
    }

    /** set_contact.php pal_id custom_desc: the name the caller gives a friend. */
    Object setContact(StubServer.Request r, Accounts.User u) {
        long palId = r.longParam("pal_id", 0);
        Profile mine = profile(u.id);
        if (!mine.friends.contains(palId)) return StubServer.error(ERR_PARAM, "Not a friend.");
        mine.contactNames.put(palId, r.param("custom_desc"));
        return StubServer.ok();
    }

    /** update_friendreq.php val: who may send the user friend requests (0 nobody, 1 everybody). */
    Object updateFriendRequest(StubServer.Request r, Accounts.User u) {
        profile(u.id).settings.put("allow_friendreq", r.param("val"));
        return StubServer.ok();
    }

    /**
     * The requests waiting for the user, in the form of a user list: each sender with
     * request_msg (Base64), new_flg (1 until listed once) and update_time. Listing marks them seen.
     */
    JsonObject pendingRequests(Accounts.User u) {
        JsonArray list = new JsonArray();
        for (FriendRequest req : friendRequests) {
            if (req.to != u.id) continue;
            Accounts.User from = accounts.byId(req.from);
            if (from == null) continue;
            JsonObject o = userJson(from, u);
            o.addProperty("request_msg", b64(req.message));
            o.addProperty("user_geo_country", from.country);
            o.addProperty("new_flg", req.seen ? "0" : "1");
            o.addProperty("update_time", req.time);
            req.seen = true;
            list.add(o);
        }
        JsonObject o = StubServer.ok();
        o.add("user_list", list);
        o.addProperty("cnt", list.size());
        o.addProperty("eof", true);
        return o;
    }

    FriendRequest pendingRequest(long from, long to) {
        for (FriendRequest req : friendRequests) if (req.from == from && req.to == to) return req;
        return null;
    }

    // ---- user lists ----

    /** search_user.php search, pg: users whose nickname holds the text (any case), or whose id it is. */
    Object searchUser(StubServer.Request r, Accounts.User u) {
        String text = r.param("search").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return StubServer.error(ERR_PARAM, "Enter a name to search for.");
        return userPage(u, ids(u, o -> o.nickname.toLowerCase(Locale.ROOT).contains(text) || String.valueOf(o.id).equals(text)), r.intParam("pg", 1));
    }

    /**
     * get_userlist.php act (1 online: active in the last 10 minutes, 2 nearby: with a position,
     * nearest first, 3 recent: last active first), sex (0 all), pg.
     */
    Object userList(StubServer.Request r, Accounts.User u) {
        int sex = r.intParam("sex", 0);
        int act = r.intParam("act", 1);
        long since = System.currentTimeMillis() - 10 * 60 * 1000L;
        List<Long> ids = ids(u, o -> (sex == 0 || o.sex == sex)
                && (act != 1 || profile(o.id).lastActive >= since)
                && (act != 2 || profile(o.id).hasPosition));
        if (act == 2) {
            if (!profile(u.id).hasPosition) ids.clear();
            ids.sort((a, b) -> Double.compare(distance(u, accounts.byId(a)), distance(u, accounts.byId(b))));
        } else {
            ids.sort((a, b) -> Long.compare(profile(b).lastActive, profile(a).lastActive));
        }
        return userPage(u, ids, r.intParam("pg", 1));
    }

    /** get_likeuser_list.php pg: the users who liked the caller. */
    Object likeUserList(StubServer.Request r, Accounts.User u) {
        List<Long> ids = new ArrayList<>();
        for (long id : profile(u.id).likedBy) if (accounts.byId(id) != null) ids.add(id);
        return userPage(u, ids, r.intParam("pg", 1));
    }

    /** Every other user the caller has not blocked and who has not blocked the caller, that passes the filter. */
    List<Long> ids(Accounts.User u, Predicate<Accounts.User> filter) {
        List<Long> ids = new ArrayList<>();
        for (Accounts.User o : accounts.all()) {
            if (o.id == u.id || profile(u.id).blacklist.contains(o.id) || profile(o.id).blacklist.contains(u.id)) continue;
            if (filter.test(o)) ids.add(o.id);
        }
        return ids;
    }

    /** {"user_list":[...page pg...], "eof":"true"|"false"} */
    JsonObject userPage(Accounts.User viewer, List<Long> ids, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(ids.size(), from + PAGE_SIZE); i++) {
            Accounts.User o = accounts.byId(ids.get(i));
            if (o != null) list.add(userJson(o, viewer));
        }
        JsonObject o = StubServer.ok();
        o.add("user_list", list);
        o.addProperty("eof", from + PAGE_SIZE >= ids.size() ? "true" : "false");
        o.addProperty("pg", page);
        return o;
    }

    /** A user in the long-key form app.profile.UserMetaData reads; the free texts go as Base64. */
    JsonObject userJson(Accounts.User o, Accounts.User viewer) {
        Profile p = profile(o.id);
        JsonObject j = new JsonObject();
        j.addProperty("user_id", String.valueOf(o.id));
        j.addProperty("nick_nm", b64(o.nickname));
        j.addProperty("user_sign", b64(o.userSign));
        j.addProperty("area", b64(p.area));
        j.addProperty("profession", b64(p.profession));
        j.addProperty("interest", b64(p.interest));
        j.addProperty("user_memo", b64(p.memo));
        j.addProperty("birth_year", o.birthYear);
        j.addProperty("birth_month", o.birthMonth);
        j.addProperty("birth_day", o.birthDay);
        j.addProperty("sex", o.sex);
        j.addProperty("interest_sex", p.interestSex);
        j.addProperty("image_id", p.imageId);
        j.addProperty("praise_cnt", p.likedBy.size());
        j.addProperty("member_status", o.memberStatus);
        j.addProperty("cc", o.country);
        long minutes = (System.currentTimeMillis() - p.lastActive) / 60000;
        j.addProperty("dt_day", minutes / (24 * 60));
        j.addProperty("dt_hour", minutes / 60 % 24);
        j.addProperty("dt_minute", minutes % 60);
        Double d = viewer == null ? null : distance(viewer, o);
        if (d != null) j.addProperty("distance", Math.round(d * 10) / 10.0);
        return j;
    }

    /** Kilometres between two users with a position (haversine), else null. */
    Double distance(Accounts.User a, Accounts.User b) {
        Profile pa = profile(a.id), pb = profile(b.id);
        if (!pa.hasPosition || !pb.hasPosition) return null;
        double dLat = Math.toRadians(pb.lat - pa.lat), dLon = Math.toRadians(pb.lon - pa.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(pa.lat)) * Math.cos(Math.toRadians(pb.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- reports, suggestions, system messages ----

    Object reportUser(StubServer.Request r, Accounts.User u) {
        long palId = r.longParam("pal_id", 0);
        if (accounts.byId(palId) == null || palId == u.id) return StubServer.error(ERR_PARAM, "User not found.");
        reports.add(new Report(u.id, palId, r.intParam("reason_id", 0), r.param("reason")));
        JsonObject o = StubServer.ok();
        // The app uploads the screenshot against this id.
        o.addProperty("rec_id", String.valueOf(reports.size()));
        return o;
    }

    /** uploadv2.php act 6 rec_id: the body is the screenshot of that report. */
    Object uploadReportImage(StubServer.Request r, Accounts.User u) {
        int id = r.intParam("rec_id", 0);
        if (id < 1 || id > reports.size() || reports.get(id - 1).from != u.id) return StubServer.error(ERR_PARAM, "Report not found.");
        reports.get(id - 1).image = r.body == null ? new byte[0] : r.body.clone();
        JsonObject o = StubServer.ok();
        o.addProperty("file_id", String.valueOf(id));
        o.addProperty("file_url", r.base + "/files/report/" + id + ".jpg");
        return o;
    }

    Object newSuggest(StubServer.Request r, Accounts.User u) {
        String text = r.param("suggest").trim();
        if (text.isEmpty()) return StubServer.error(ERR_PARAM, "Write your suggestion first.");
        Suggestion s = new Suggestion(suggestions.size() + 1, u.id, text, false);
        suggestions.add(s);
        JsonObject o = StubServer.ok();
        o.addProperty("rec_id", String.valueOf(s.recId));
        return o;
    }

    /** Adds the team's answer to a user's suggestions. */
    public synchronized Suggestion reply(long userId, String text) {
        Suggestion s = new Suggestion(suggestions.size() + 1, userId, text, true);
        suggestions.add(s);
        return s;
    }

    /** get_suggestion.php pg: the caller's suggestions and the answers to them, newest first. */
    Object getSuggestion(StubServer.Request r, Accounts.User u) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = suggestions.size() - 1; i >= 0; i--) {
            Suggestion s = suggestions.get(i);
            if (s.userId != u.id) continue;
            JsonObject o = new JsonObject();
            o.addProperty("rec_id", String.valueOf(s.recId));
            o.addProperty("suggest", s.text);
            o.addProperty("update_time", s.time);
            o.addProperty("system_flag", s.system ? "1" : "0");
            o.addProperty("status", s.system ? "1" : "0");
            all.add(o);
        }
        return commentPage(all, r.intParam("pg", 1), "eof");
    }

    /** get_sysmsg.php pg: the system messages, newest first. */
    Object getSystemMessages(StubServer.Request r, Accounts.User u) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = systemMessages.size() - 1; i >= 0; i--) {
            SystemMessage m = systemMessages.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("rec_id", String.valueOf(m.recId));
            o.addProperty("title", b64(m.title));
            o.addProperty("content", b64(m.content));
            o.addProperty("update_time", m.time);
            all.add(o);
        }
        return commentPage(all, r.intParam("pg", 1), "is_eof");
    }

    static JsonObject commentPage(List<JsonObject> all, int page, String eofKey) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject o = StubServer.ok();
        o.add("commentlist", list);
        o.addProperty(eofKey, from + PAGE_SIZE >= all.size() ? 1 : 0);
        return o;
    }

    // ---- passwords and deletion ----

    /** set_userpwd.php oldpwd, newpwd (Base64 of the texts): the old one must match. */
    Object setPassword(StubServer.Request r, Accounts.User u) {
        String oldPwd = unb64(r.param("oldpwd")), newPwd = unb64(r.param("newpwd"));
        if (!Accounts.md5(oldPwd).equals(u.passwordMd5)) return StubServer.error(ERR_PASSWORD, "The current password is wrong.");
        if (newPwd.length() < 8) return StubServer.error(ERR_PARAM, "The new password must be at least 8 characters long.");
        u.passwordMd5 = Accounts.md5(newPwd);
        return StubServer.ok();
    }

    /** resetpwd_mail.php user_nm: mails a six-digit code (kept in resetCodes) when the account exists. */
    synchronized Object resetPasswordMail(StubServer.Request r) {
        Accounts.User u = accounts.byEmail(r.param("user_nm"));
        if (u == null) return StubServer.error(AuthEndpoints.ERR_NO_USER, "No account uses this email address.");
        resetCodes.put(u.email, String.format(Locale.US, "%06d", random.nextInt(1000000)));
        return StubServer.ok();
    }

    /** resetpwd.php user_nm, code, newpwd: the mailed code sets the new password once. */
    synchronized Object resetPassword(StubServer.Request r) {
        Accounts.User u = accounts.byEmail(r.param("user_nm"));
        String code = u == null ? null : resetCodes.get(u.email);
        if (code == null || !code.equals(r.param("code").trim())) return StubServer.error(ERR_PARAM, "The code is wrong or has expired.");
        String newPwd = unb64(r.param("newpwd"));
        if (newPwd.length() < 8) return StubServer.error(ERR_PARAM, "The new password must be at least 8 characters long.");
        resetCodes.remove(u.email);
        u.passwordMd5 = Accounts.md5(newPwd);
        accounts.closeSession(u);
        return StubServer.ok();
    }

    /**
     * del_account.php pwd (Base64), reason: "data" clears the profile, "all" removes the account too. Its
     * message goes out in Base64, the form the app's ErrorMessageMapper decrypts.
     */
    Object deleteAccount(StubServer.Request r, Accounts.User u) {
        if (!Accounts.md5(unb64(r.param("pwd"))).equals(u.passwordMd5)) return StubServer.error(ERR_PASSWORD, b64("The password is wrong."));
        profiles.remove(u.id);
        friendRequests.removeIf(req -> req.from == u.id || req.to == u.id);
        for (Profile p : profiles.values()) {
            p.friends.remove(u.id);
            p.likedBy.remove(u.id);
        }
        u.nickname = "";
        u.userSign = "";
        accounts.closeSession(u);
        if ("all".equals(r.param("reason"))) accounts.remove(u);
        return StubServer.ok();
    }

    // ---- Google Play purchases ----

    /**
     * iap_google_verify.php: the server can't ask Google Play, so a token counts as paid only when
     * it is in paidTokens; any other purchase is recorded as REJECTED and grants nothing.
     */
    Object iapVerify(StubServer.Request r, Accounts.User u) {
        String token = r.param("purchase_token");
        if (token.isEmpty() || r.param("product_id").isEmpty()) return StubServer.error(ERR_PARAM, "Missing purchase.");
        Purchase p = purchase(token);
        if (p == null) {
            p = new Purchase(u.id, r.param("product_id"), token, r.param("package_name"), "REJECTED");
            purchases.add(p);
        }
        if (paidTokens.contains(token) && p.userId == u.id) {
            p.status = "GRANTED".equals(p.status) || "ALREADY_GRANTED".equals(p.status) ? "ALREADY_GRANTED" : "GRANTED";
            u.memberStatus = 1;
        }
        return purchaseReply(p, u);
    }

    Object iapStatus(StubServer.Request r, Accounts.User u) {
        Purchase p = purchase(r.param("purchase_token"));
        if (p == null || p.userId != u.id) return StubServer.error(ERR_PARAM, "Unknown purchase.");
        return purchaseReply(p, u);
    }

    Purchase purchase(String token) {
        for (Purchase p : purchases) if (p.token.equals(token)) return p;
        return null;
    }

    static JsonObject purchaseReply(Purchase p, Accounts.User u) {
        JsonObject o = StubServer.ok();
        o.addProperty("status", p.status);
        o.addProperty("entitlement_type", "vip");
        o.addProperty("member_status", u.memberStatus);
        o.addProperty("message", p.status.endsWith("GRANTED") ? "" : "The purchase could not be verified.");
        return o;
    }

    // ---- helpers ----

    static String b64(String text) {
        return Base64.getEncoder().encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String text) {
        try {
            return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static Double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String now() {
        return StubServer.time(System.currentTimeMillis());
    }
}
