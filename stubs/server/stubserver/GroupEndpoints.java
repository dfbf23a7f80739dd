package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The group endpoints of the replacement server (/ajax/radio/get_group.php, set_group.php,
 * send_grp_msg.php, uploadv2.php), answered from the groups, members, join requests and group
 * messages that it keeps. Keys and acts are those of the app's request classes (app/radio/group)
 * and the payloads that parse the answers (app/chat/api, app/group/model). Texts go out encoded as
 * the app decodes them (CipherUtil.decrypt: base64); requests carry them plain.
 */
public final class GroupEndpoints {
    /** A new group's member limit, as the app's create form shows it (CreateGroupViewModel.maxLength). */
    static final int MAX_MEMBERS = 100;
    static final int PAGE = 20;
    // send_grp_msg / uploadv2 content types (app.blog5.MessageType)
    static final int TEXT = 0, IMAGE = 1, VOICE = 2, VIDEO = 4;

    static final class Group {
        long id, ownerId;
        String name = "", desc = "", notice = "", noticeTime = "", createDate, updateTime, memberUpdateTime;
        boolean open = true;
        String imageUrl = "", thumbUrl = "";
        final Map<Long, String> members = new LinkedHashMap<>();   // user -> nickname in the group
        final Set<Long> pushOff = new HashSet<>();
    }

    static final class JoinRequest {
        long id, groupId, senderId, inviterId;
        int type;              // 0: the sender asks to join; 1: the inviter invites the sender
        String expireDate, status = "0";
        boolean hidden;
    }

    static final class GroupMsg {
        long id, groupId, senderId, receiverId;
        int contentType, contentLen;
        String uniqId, content, createDate;
    }

    private final ChatGrpcServer.Accounts accounts;
    private final ChatGrpcServer grpc;
    private final Supplier<String> baseUrl;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final List<JoinRequest> requests = new ArrayList<>();
    private final List<GroupMsg> messages = new ArrayList<>();
    /** Uploaded files, served as /upload/group.php?f=NAME. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextGroupId = 1000, nextRequestId = 1, nextFileId = 1;

    public GroupEndpoints(ChatGrpcServer.Accounts accounts, ChatGrpcServer grpc, Supplier<String> baseUrl) {
        this.accounts = accounts;
        this.grpc = grpc;
        this.baseUrl = baseUrl;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- get_group.php

    public synchronized String getGroup(long user, Map<String, String> p) {
        switch (p.getOrDefault("act", "")) {
            case "1": { // is the name free
                String name = p.getOrDefault("grp_nm", "").trim();
                if (name.isEmpty()) return error(3, "name is required");
                for (Group g : groups.values()) if (g.name.equalsIgnoreCase(name)) return error(5, "name is taken");
                JsonObject o = ok();
                o.addProperty("a", 1);
                return o.toString();
            }
            case "2": { // join requests for the groups the user owns, and invitations to the user
                List<JoinRequest> mine = new ArrayList<>();
                long sender = longOf(p.get("sender"));
                for (JoinRequest r : requests) {
                    Group g = groups.get(r.groupId);
                    if (r.hidden || g == null || (sender != 0 && r.senderId != sender)) continue;
                    if ((r.type == 0 && g.ownerId == user) || (r.type == 1 && r.senderId == user)) mine.add(r);
                }
                int page = Math.max(1, intOf(p.get("pg"), 1));
                List<JoinRequest> slice = page(mine, page);
                JsonArray a = new JsonArray(), b = new JsonArray();
                Set<Long> seen = new HashSet<>();
                for (JoinRequest r : slice) {
                    a.add(requestJson(r));
                    if (seen.add(r.groupId)) b.add(groupJson(groups.get(r.groupId), user, false));
                }
                JsonObject o = ok();
                o.add("a", a);
                o.add("b", b);
                o.addProperty("c", page * PAGE >= mine.size() ? 1 : 0);
                return o.toString();
            }
            case "3": { // search open groups by name
                String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
                List<Group> found = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (g.open && (keyword.isEmpty() || g.name.toLowerCase(Locale.ROOT).contains(keyword))) found.add(g);
                }
                JsonArray a = new JsonArray();
                for (Group g : page(found, Math.max(1, intOf(p.get("pg"), 1)))) a.add(groupJson(g, user, false));
                JsonObject o = ok();
                o.add("a", a);
                return o.toString();
            }
            case "4": { // the user's groups
                JsonArray a = new JsonArray();
                for (Group g : groups.values()) if (g.members.containsKey(user)) a.add(groupJson(g, user, true));
                JsonObject o = ok();
                o.add("a", a);
                return o.toString();
            }
            case "5": { // one group, refreshed
                Group g = groups.get(longOf(p.get("group_id")));
                if (g == null) return error(4, "no such group");
                JsonObject o = ok();
                o.add("a", groupJson(g, user, g.members.containsKey(user)));
                return o.toString();
            }
            case "6": { // the group messages after a record id, in the user's groups, a page at a time
                long after = longOf(p.get("key"));
                List<GroupMsg> newer = new ArrayList<>();
                for (GroupMsg m : messages) {
                    Group g = groups.get(m.groupId);
                    if (m.id > after && g != null && g.members.containsKey(user)
                            && (m.receiverId == 0 || m.receiverId == user || m.senderId == user)) newer.add(m);
                }
                JsonArray a = new JsonArray();
                for (GroupMsg m : page(newer, 1)) a.add(messageJson(m, user));
                JsonObject o = ok();
                o.add("a", a);
                o.addProperty("b", newer.size() > PAGE ? 1 : 0);
                return o.toString();
            }
            case "7": { // which of the given groups still exist with the user in them
                List<String> ids = new ArrayList<>();
                for (String id : p.getOrDefault("id", "").split(",")) {
                    Group g = groups.get(longOf(id));
                    if (g != null && g.members.containsKey(user)) ids.add(String.valueOf(g.id));
                }
                JsonObject o = ok();
                o.addProperty("a", String.join(",", ids));
                return o.toString();
            }
            case "9": { // how many requests (after record "key") wait for the user's answer
                int n = 0;
                long after = longOf(p.get("key"));
                for (JoinRequest r : requests) {
                    Group g = groups.get(r.groupId);
                    if (!r.hidden && r.id > after && g != null && ((r.type == 0 && g.ownerId == user) || (r.type == 1 && r.senderId == user))) n++;
                }
                JsonObject o = ok();
                o.addProperty("a", String.valueOf(n));
                return o.toString();
            }
            case "8": { // member list
                Group g = groups.get(longOf(p.get("group_id")));
                if (g == null) return error(4, "no such group");
                JsonArray a = new JsonArray();
                for (Map.Entry<Long, String> m : g.members.entrySet()) a.add(memberJson(m.getKey(), m.getValue()));
                JsonObject o = ok();
                o.add("a", a);
                return o.toString();
            }
            default:
                return error(3, "unknown act");
        }
    }

    // ---------------------------------------------------------------- set_group.php

    public synchronized String setGroup(long user, Map<String, String> p) {
        String act = p.getOrDefault("act", "");
        if (act.equals("9") || act.equals("10")) return answerRequest(user, longOf(p.get("rec_id")), act.equals("10"));
        if (act.equals("6")) { // leave several groups
            for (String id : p.getOrDefault("id", "").split(",")) {
                Group g = groups.get(longOf(id));
                if (g != null && g.ownerId != user) leave(g, user);
            }
            return ok().toString();
        }
        Group g = groups.get(longOf(p.get("group_id")));
        if (g == null) return error(4, "no such group");
        boolean owner = g.ownerId == user, member = g.members.containsKey(user);
        switch (act) {
            case "1": { // name, description, notice
                if (!owner) return error(5, "only the owner can edit the group");
                if (p.containsKey("grp_nm")) g.name = p.get("grp_nm");
                if (p.containsKey("grp_desc")) g.desc = p.get("grp_desc");
                if (p.containsKey("notice")) {
                    g.notice = p.get("notice");
                    g.noticeTime = now();
                }
                touch(g);
                JsonObject o = ok(); // the fields as they now stand (FourFieldPayload)
                o.addProperty("b", g.name);
                o.addProperty("c", g.desc);
                o.addProperty("d", g.notice);
                o.addProperty("e", g.noticeTime);
                return o.toString();
            }
            case "2": // disband
                if (!owner) return error(5, "only the owner can disband the group");
                List<Long> was = new ArrayList<>(g.members.keySet());
                groups.remove(g.id);
                grpc.notifyGroup(was, ChatGrpcServer.GROUP, List.of());
                return ok().toString();
            case "3": // leave
                if (!member) return error(4, "not a member");
                if (owner) return error(5, "the owner cannot leave; disband the group instead");
                leave(g, user);
                return leftJson(g);
            case "4": { // kick
                if (!owner) return error(5, "only the owner can remove members");
                JsonObject o = ok();
                List<String> removed = new ArrayList<>();
                for (String id : p.getOrDefault("id", "").split(",")) {
                    long m = longOf(id);
                    if (m != g.ownerId && g.members.remove(m) != null) removed.add(String.valueOf(m));
                }
                touch(g);
                o.addProperty("a", String.join(",", removed));
                o.addProperty("b", String.valueOf(g.members.size()));
                grpc.notifyGroup(new ArrayList<>(g.members.keySet()), ChatGrpcServer.GROUP, List.of());
                return o.toString();
            }
            case "5": { // hand the group to another member
                long pal = longOf(p.get("pal_id"));
                if (!owner) return error(5, "only the owner can hand over the group");
                if (!g.members.containsKey(pal)) return error(4, "not a member");
                g.ownerId = pal;
                touch(g);
                JsonObject o = ok();
                o.addProperty("b", 1);
                o.addProperty("c", String.valueOf(pal));
                o.addProperty("d", b64(g.name));
                return o.toString();
            }
            case "7": { // nickname in the group
                if (!member) return error(4, "not a member");
                g.members.put(user, p.getOrDefault("nicknm", ""));
                touch(g);
                JsonObject o = ok();
                o.addProperty("b", b64(g.members.get(user)));
                o.addProperty("c", String.valueOf(g.id));
                return o.toString();
            }
            case "8": // push notices on or off for the user
                if (!member) return error(4, "not a member");
                if ("1".equals(p.get("val"))) g.pushOff.remove(user); else g.pushOff.add(user);
                return ok().toString();
            case "11": // open for joining and search, or not
                if (!owner) return error(5, "only the owner can change this");
                g.open = "1".equals(p.get("val"));
                touch(g);
                return ok().toString();
            case "12": { // invite users: each gets an invitation to accept
                if (!member) return error(4, "not a member");
                for (String id : p.getOrDefault("val", "").split(",")) {
                    long invited = longOf(id);
                    if (invited == 0 || g.members.containsKey(invited) || pending(g.id, invited) != null) continue;
                    JoinRequest r = newRequest(g, invited, 1);
                    r.inviterId = user;
                    grpc.notifyGroup(List.of(invited), ChatGrpcServer.GROUP_REQUEST, List.of());
                }
                return ok().toString();
            }
            case "13": { // ask to join
                if (member) return error(5, "already a member");
                if (!g.open) return error(5, "the group is not open for joining");
                if (g.members.size() >= MAX_MEMBERS) return error(5, "the group is full");
                JoinRequest r = pending(g.id, user);
                if (r == null) r = newRequest(g, user, 0);
                grpc.notifyGroup(List.of(g.ownerId), ChatGrpcServer.GROUP_REQUEST, List.of());
                // Joining waits for the owner: code 6 with the message the app shows (pending).
                JsonObject o = GroupEndpoints.errorJson(6, "Your request to join was sent to the group owner.");
                o.addProperty("rec_id", String.valueOf(r.id));
                return o.toString();
            }
            default:
                return error(3, "unknown act");
        }
    }

    /** Act 10 accepts a request (the owner a join request, the invited user an invitation); act 9 ignores it. */
    private String answerRequest(long user, long requestId, boolean accept) {
        JoinRequest r = null;
        for (JoinRequest x : requests) if (x.id == requestId && !x.hidden) r = x;
        if (r == null) return error(4, "no such request");
        Group g = groups.get(r.groupId);
        if (g == null) return error(4, "no such group");
        boolean mayAnswer = r.type == 0 ? g.ownerId == user : r.senderId == user;
        if (!mayAnswer) return error(5, "not your request");
        r.hidden = true;
        r.status = accept ? "1" : "2";
        JsonObject o = ok();
        o.addProperty("rec_id", String.valueOf(r.id));
        if (accept) {
            if (g.members.size() >= MAX_MEMBERS) return error(6, "the group is full");
            g.members.putIfAbsent(r.senderId, accounts.nickname(r.senderId));
            touch(g);
            grpc.notifyGroup(new ArrayList<>(g.members.keySet()), ChatGrpcServer.GROUP, List.of());
            o.add("a", groupJson(g, user, g.members.containsKey(user)));
        }
        return o.toString();
    }

    // ---------------------------------------------------------------- send_grp_msg.php

    public synchronized String sendGroupMessage(long user, Map<String, String> p) {
        Group g = groups.get(longOf(p.get("group_id")));
        if (g == null) return error(4, "no such group");
        if (!g.members.containsKey(user)) return error(5, "not a member");
        String content = p.getOrDefault("content", "");
        if (content.isEmpty()) return error(3, "content is required");
        long receiver = "0".equals(p.get("act")) ? longOf(p.get("receiver_id")) : 0;
        if ("0".equals(p.get("act")) && !g.members.containsKey(receiver)) return error(3, "the receiver is not a member");
        GroupMsg m = store(g, user, receiver, TEXT, content, p.getOrDefault("uniq_id", ""), 0);
        JsonObject o = ok();
        o.addProperty("a", String.valueOf(m.id));
        o.addProperty("tm", m.createDate);
        return o.toString();
    }

    private GroupMsg store(Group g, long sender, long receiver, int type, String content, String uniqId, int len) {
        GroupMsg m = new GroupMsg();
        m.id = messages.size() + 1;
        m.groupId = g.id;
        m.senderId = sender;
        m.receiverId = receiver;
        m.contentType = type;
        m.content = content;
        m.contentLen = len;
        m.uniqId = uniqId;
        m.createDate = now();
        messages.add(m);
        // Members' open chat streams get it as a GROUP_MESSAGE (the proto Message, parentId = group).
        Wire.Out frame = new Wire.Out().num(1, m.id).num(2, sender).str(3, receiver == 0 ? "" : String.valueOf(receiver))
                .num(4, type).str(5, type == TEXT ? b64(content) : content).num(7, len).str(8, uniqId).str(10, m.createDate)
                .num(12, g.id).str(13, b64(g.members.getOrDefault(sender, accounts.nickname(sender))));
        List<Long> to = new ArrayList<>();
        for (long member : g.members.keySet()) if (member != sender && (receiver == 0 || member == receiver)) to.add(member);
        grpc.notifyGroup(to, ChatGrpcServer.GROUP_MESSAGE, List.of(frame));
        return m;
    }

    // ---------------------------------------------------------------- uploadv2.php

    public synchronized String upload(long user, Map<String, String> p, byte[] body) {
        switch (p.getOrDefault("act", "")) {
            case "20": {
                if (p.containsKey("grp_id")) { // a new picture for a group
                    Group g = groups.get(longOf(p.get("grp_id")));
                    if (g == null) return error(4, "no such group");
                    if (g.ownerId != user) return error(5, "only the owner can change the picture");
                    if (body == null || body.length == 0) return error(3, "no picture");
                    g.imageUrl = g.thumbUrl = save(body, ".jpg");
                    touch(g);
                    return withGroup(g, user);
                }
                String name = p.getOrDefault("grp_nm", "").trim();
                if (name.isEmpty()) return error(3, "name is required");
                for (Group x : groups.values()) if (x.name.equalsIgnoreCase(name)) return error(5, "name is taken");
                Group g = new Group();
                g.id = ++nextGroupId;
                g.ownerId = user;
                g.name = name;
                g.desc = p.getOrDefault("grp_desc", "");
                g.open = !"0".equals(p.get("join_flg"));
                g.createDate = now();
                if (body != null && body.length > 0) g.imageUrl = g.thumbUrl = save(body, ".jpg");
                g.members.put(user, accounts.nickname(user));
                touch(g);
                groups.put(g.id, g);
                return withGroup(g, user);
            }
            case "21":   // a picture message
            case "22":   // a voice message
            case "23": { // a video message
                Group g = groups.get(longOf(p.get("group_id")));
                if (g == null) return error(4, "no such group");
                if (!g.members.containsKey(user)) return error(5, "not a member");
                if (body == null || body.length == 0) return error(3, "no file");
                String act = p.get("act");
                int type = act.equals("21") ? IMAGE : act.equals("22") ? VOICE : VIDEO;
                String url = save(body, type == IMAGE ? ".jpg" : type == VOICE ? ".mp3" : ".mp4");
                GroupMsg m = store(g, user, 0, type, url, p.getOrDefault("uniq_id", ""), intOf(p.get("secs"), 0));
                JsonObject o = ok();
                o.addProperty("a", String.valueOf(m.id));
                o.addProperty("b", url);
                return o.toString();
            }
            default:
                return error(3, "unknown act");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** What is left of a group after a member leaves (MetadataPayload: members, count, update time, 1 when gone). */
    private String leftJson(Group g) {
        JsonObject o = ok();
        StringBuilder ids = new StringBuilder();
        for (long m : g.members.keySet()) ids.append(ids.length() == 0 ? "" : ",").append(m);
        o.addProperty("b", ids.toString());
        o.addProperty("c", String.valueOf(g.members.size()));
        o.addProperty("d", g.updateTime);
        o.addProperty("z", groups.containsKey(g.id) ? 0 : 1);
        return o.toString();
    }

    private void leave(Group g, long user) {
        g.members.remove(user);
        g.pushOff.remove(user);
        touch(g);
    }

    private JoinRequest pending(long groupId, long sender) {
        for (JoinRequest r : requests) if (r.groupId == groupId && r.senderId == sender && !r.hidden) return r;
        return null;
    }

    private JoinRequest newRequest(Group g, long sender, int type) {
        JoinRequest r = new JoinRequest();
        r.id = nextRequestId++;
        r.groupId = g.id;
        r.senderId = sender;
        r.type = type;
        r.expireDate = StubServer.time(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        requests.add(r);
        return r;
    }

    private String save(byte[] body, String ext) {
        String name = (nextFileId++) + ext;
        files.put(name, body);
        return baseUrl.get() + "/upload/group.php?f=" + name;
    }

    private static void touch(Group g) {
        g.updateTime = g.memberUpdateTime = now();
    }

    private String withGroup(Group g, long user) {
        JsonObject o = ok();
        o.add("a", groupJson(g, user, g.members.containsKey(user)));
        return o.toString();
    }

    /** A group with the keys of app.group.model.GroupMetaData. */
    private JsonObject groupJson(Group g, long user, boolean withMembers) {
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(g.id));
        o.addProperty("g", String.valueOf(g.ownerId));
        o.addProperty("b", b64(g.name));
        o.addProperty("c", b64(g.desc));
        o.addProperty("d", b64(g.notice));
        o.addProperty("e", g.noticeTime);
        o.addProperty("h", g.createDate);
        o.addProperty("l", String.valueOf(g.members.size()));
        o.addProperty("k", String.valueOf(MAX_MEMBERS));
        o.addProperty("j", g.open ? "1" : "0");
        o.addProperty("m", g.imageUrl);
        o.addProperty("o", g.thumbUrl);
        StringBuilder ids = new StringBuilder();
        for (long m : g.members.keySet()) ids.append(ids.length() == 0 ? "" : ",").append(m);
        o.addProperty("r", ids.toString());
        o.addProperty("t", g.memberUpdateTime);
        o.addProperty("i", g.updateTime);
        if (withMembers) {
            JsonArray ab = new JsonArray();
            for (Map.Entry<Long, String> m : g.members.entrySet()) ab.add(memberJson(m.getKey(), m.getValue()));
            o.add("ab", ab);
            o.addProperty("a1", b64(g.members.getOrDefault(user, "")));
            o.addProperty("a2", g.pushOff.contains(user) ? "0" : "1");
        }
        return o;
    }

    private static JsonObject memberJson(long id, String nick) {
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(id));
        o.addProperty("a1", b64(nick));
        return o;
    }

    /** A request with the keys of app.group.model.GroupRequest. */
    private JsonObject requestJson(JoinRequest r) {
        Group g = groups.get(r.groupId);
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(r.id));
        o.addProperty("b", String.valueOf(r.groupId));
        o.addProperty("h", b64(g.name));
        o.addProperty("i", b64(g.desc));
        o.addProperty("c", String.valueOf(r.senderId));
        if (r.inviterId != 0) o.addProperty("d", String.valueOf(r.inviterId));
        o.addProperty("g", String.valueOf(r.type));
        o.addProperty("e", r.expireDate);
        o.addProperty("f", r.status);
        return o;
    }

    /** A group message with the keys of chat.RestGroupChatMessage, as delivered to one member (the receiver). */
    private JsonObject messageJson(GroupMsg m, long member) {
        Group g = groups.get(m.groupId);
        JsonObject o = new JsonObject();
        o.addProperty("s", m.uniqId);
        o.addProperty("a", String.valueOf(m.id));
        o.addProperty("b", String.valueOf(m.groupId));
        o.addProperty("c", String.valueOf(m.senderId));
        o.addProperty("d", String.valueOf(m.receiverId != 0 ? m.receiverId : member));
        o.addProperty("e", String.valueOf(m.contentType));
        o.addProperty("f", m.contentType == TEXT ? b64(m.content) : m.content);
        o.addProperty("g", String.valueOf(m.content.length()));
        o.addProperty("h", String.valueOf(m.contentLen));
        o.addProperty("i", m.createDate);
        o.addProperty("j", "0");
        o.addProperty("k", "0");
        o.addProperty("r", b64(g == null ? accounts.nickname(m.senderId) : g.members.getOrDefault(m.senderId, accounts.nickname(m.senderId))));
        return o;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 0);
        return o;
    }

    static String error(int ret, String message) {
        return errorJson(ret, message).toString();
    }

    static JsonObject errorJson(int ret, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("message", message);
        return o;
    }

    static String b64(String s) {
        return s == null || s.isEmpty() ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String now() {
        return StubServer.time(System.currentTimeMillis());
    }

    static long longOf(String s) {
        try { return s == null ? 0 : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static int intOf(String s, int fallback) {
        try { return s == null ? fallback : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }
}
