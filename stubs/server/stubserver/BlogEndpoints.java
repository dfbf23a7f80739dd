package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The blog part of the replacement server (/ajax/radio/...): blogs (public_flag 0) and moments
 * (public_flag 1) with their pictures, voice and video, comments, likes and dislikes, tips, the
 * blog messages of syncblog.php and the push settings. State is kept in memory; uploaded files
 * are kept in memory and served back under /files/blog/. The user is the signed-in user of the
 * request (Accounts.signedIn: user_id with a live session).
 * Every answer is built from the request and that state, in the JSON the app's response classes
 * read (FeedResponse, CommentListResponse, UserListPage, RecommendationIdResponse,
 * ReviewStatusResponse, ArticleResponse, FileAttachment, BlogListResponse, StatusResponse).
 */
public final class BlogEndpoints {
    static final int PAGE_SIZE = 20;
    /** The account whose public blogs are the admin notices (pal_id 8888). */
    static final String NOTICE_USER = "8888";

    static final class Blog {
        long id;
        String userId;
        boolean isPublic;
        int type; // 0 text, 2 voice, 4 video
        String text = "";
        String location = "";
        String subtitle = "";
        int secs;
        String url = "";
        String thumb = "";
        boolean commentsOn = true;
        long created;
        final List<String[]> images = new ArrayList<>(); // id, url, thumb
        final Map<String, Integer> reviews = new LinkedHashMap<>(); // userId -> 1 like / -1 dislike
        final List<Comment> comments = new ArrayList<>();
        int coins;
    }

    static final class Comment {
        long id;
        long blogId;
        String userId;
        String replyUserId = "0";
        int type; // 0 text, 2 voice
        String content = "";
        int secs;
        long created;
    }

    /** An event on a user's blog for syncblog.php: a review or a comment by someone else. */
    static final class Activity {
        long id;
        String owner;
        long blogId;
        boolean isPublic;
        String actor;
        int review;
        Comment comment;
        long created;
        boolean seen;
    }

    private final Map<Long, Blog> blogs = new LinkedHashMap<>();
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, JsonObject> pushSettings = new LinkedHashMap<>();
    private final Map<String, Integer> seeds = new LinkedHashMap<>();
    private final StubServer server;
    private long nextId = 1000;

    public BlogEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/ajax/radio/get_blog.php", r -> getBlog(signed(r), r.base));
        server.on("/ajax/radio/get_blog_comment.php", r -> getBlogComment(signed(r)));
        server.on("/ajax/radio/get_blog_reviewlist.php", r -> getBlogReviewList(signed(r)));
        server.on("/ajax/radio/set_blog.php", r -> setBlog(signed(r)));
        server.on("/ajax/radio/syncblog.php", r -> syncBlog(signed(r)));
        server.on("/ajax/radio/set_userpt.php", r -> {
            String out = setUserPt(signed(r));
            StubServer.Endpoint e = userPtActs(server).get(r.param("act"));
            return out != null ? out : e != null ? e.handle(r) : error(1, "unknown act " + r.param("act"));
        });
        // uploadv2.php is shared: each part puts its acts into the "uploadv2.acts" map.
        Map<String, StubServer.Endpoint> acts = uploadActs(server);
        for (String act : new String[] {"8", "13", "14", "16"}) acts.put(act, r -> upload(signed(r), r.body, r.base));
        server.on("/ajax/radio/uploadv2.php", r -> {
            StubServer.Endpoint e = acts.get(r.param("act"));
            return e != null ? e.handle(r) : error(1, "unknown act " + r.param("act"));
        });
    }

    /** The handlers of uploadv2.php by act, shared by the parts that upload. */
    static Map<String, StubServer.Endpoint> uploadActs(StubServer server) {
        return server.state("uploadv2.acts", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** The handlers of the set_userpt.php acts that setUserPt does not answer (GiftEndpoints' coins). */
    static Map<String, StubServer.Endpoint> userPtActs(StubServer server) {
        return server.state("set_userpt.acts", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** The request's parameters with user_id set to the signed-in user, or "" without a session. */
    private Map<String, String> signed(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        Map<String, String> p = new LinkedHashMap<>(r.params);
        p.put("user_id", u == null ? "" : String.valueOf(u.id));
        return p;
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    String putFile(String name, byte[] data, String base) {
        String type = name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4" : "audio/mpeg";
        byte[] copy = data == null ? new byte[0] : data.clone();
        server.on("/files/blog/" + name, r -> new StubServer.Reply(200, type, copy));
        return base + "/files/blog/" + name;
    }

    // ------------------------------------------------------------------ get_blog.php

    private boolean isFriend(String writer, String reader) {
        return !reader.isEmpty() && AccountEndpoints.of(server).profile(num(writer)).friends.contains(num(reader));
    }

    /**
     * One page of blogs. pal_id names the writer (8888: the admin notices, 0: everyone); without
     * it act picks the channel (1 timeline, 2 hot: most liked first). A blog_id other than 0 asks
     * for that one blog.
     */
    public synchronized String getBlog(Map<String, String> p, String base) {
        String me = p.getOrDefault("user_id", "");
        boolean isPublic = !"1".equals(p.get("public_flag"));
        String pal = p.get("pal_id");
        long blogId = num(p.get("blog_id"));
        int page = Math.max(1, (int) num(p.getOrDefault("pg", "1")));
        List<Blog> list = new ArrayList<>();
        for (Blog b : blogs.values()) {
            if (b.isPublic != isPublic) continue;
            if (blogId > 0 && b.id != blogId) continue;
            if (pal != null && !"0".equals(pal) && !pal.isEmpty()) {
                if (!pal.equals(b.userId)) continue;
            } else if (NOTICE_USER.equals(b.userId)) {
                continue;
            }
            // Moments are shown to their writer and the writer's friends.
            if (!isPublic && !b.userId.equals(me) && !isFriend(b.userId, me)) continue;
            list.add(b);
        }
        Comparator<Blog> newest = Comparator.comparingLong((Blog b) -> b.id).reversed();
        if (pal == null && "2".equals(p.get("act"))) {
            list.sort(Comparator.comparingInt((Blog b) -> likes(b)).reversed().thenComparing(newest));
        } else {
            list.sort(newest);
        }
        int from = (page - 1) * PAGE_SIZE;
        List<Blog> shown = list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()));
        JsonObject r = ok();
        r.addProperty("total_cnt", list.size());
        r.addProperty("is_eof", from + PAGE_SIZE >= list.size() ? 1 : 0);
        r.addProperty("m", from + PAGE_SIZE < list.size() ? 1 : 0);
        r.addProperty("t2", shown.isEmpty() ? "" : String.valueOf(shown.get(shown.size() - 1).id));
        JsonArray blogList = new JsonArray(), reviewList = new JsonArray(), dislikeList = new JsonArray();
        JsonArray commentList = new JsonArray(), userList = new JsonArray();
        List<String> users = new ArrayList<>();
        for (Blog b : shown) {
            blogList.add(blogJson(b));
            addUser(users, b.userId);
            for (Map.Entry<String, Integer> e : b.reviews.entrySet()) {
                JsonObject rv = new JsonObject();
                rv.addProperty("a", b.id + "_" + e.getKey());
                rv.addProperty("b", String.valueOf(b.id));
                rv.addProperty("c", e.getKey());
                rv.addProperty("e", "");
                (e.getValue() > 0 ? reviewList : dislikeList).add(rv);
                addUser(users, e.getKey());
            }
            for (Comment c : b.comments) {
                commentList.add(commentJson(c));
                addUser(users, c.userId);
            }
        }
        for (String u : users) userList.add(userJson(u));
        r.add("blog_list", blogList);
        r.add("review_list", reviewList);
        r.add("dislike_list", dislikeList);
        r.add("comment_list", commentList);
        r.add("user_list", userList);
        return r.toString();
    }

    // ------------------------------------------------------------------ get_blog_comment.php

    /** The comments of a blog after rec_id, oldest first, one page. */
    public synchronized String getBlogComment(Map<String, String> p) {
        Blog b = blogs.get(num(p.get("blog_id")));
        if (b == null) return error(2, "blog not found");
        long after = num(p.get("rec_id"));
        JsonArray list = new JsonArray();
        for (Comment c : b.comments) {
            if (c.id <= after) continue;
            if (list.size() == PAGE_SIZE) break;
            list.add(commentJson(c));
        }
        JsonObject r = ok();
        r.add("comment_list", list);
        return r.toString();
    }

    // ------------------------------------------------------------------ get_blog_reviewlist.php

    /** The users who liked (review 1) or disliked (-1) a blog, one page. */
    public synchronized String getBlogReviewList(Map<String, String> p) {
        Blog b = blogs.get(num(p.get("blog_id")));
        if (b == null) return error(2, "blog not found");
        int want = "-1".equals(p.get("review")) ? -1 : 1;
        int page = Math.max(1, (int) num(p.getOrDefault("pg", "1")));
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, Integer> e : b.reviews.entrySet()) if (e.getValue() == want) users.add(e.getKey());
        int from = (page - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (String u : users.subList(Math.min(from, users.size()), Math.min(from + PAGE_SIZE, users.size()))) list.add(userJson(u));
        JsonObject r = ok();
        r.add("user_list", list);
        r.addProperty("eof", from + PAGE_SIZE >= users.size() ? 1 : 0);
        return r.toString();
    }

    // ------------------------------------------------------------------ set_blog.php

    public synchronized String setBlog(Map<String, String> p) {
        String me = p.getOrDefault("user_id", "");
        if (me.isEmpty()) return error(3, "not logged in");
        String act = p.getOrDefault("act", "");
        boolean isPublic = !"1".equals(p.get("public_flag"));
        switch (act) {
            case "1": { // new text blog
                Blog b = newBlog(me, isPublic, 0);
                b.text = p.getOrDefault("content", "");
                b.location = p.getOrDefault("location", "");
                return idAnswer(b.id);
            }
            case "2": { // edit a text blog
                Blog b = own(p.get("rec_id"), me);
                if (b == null) return error(2, "blog not found");
                b.text = p.getOrDefault("content", "");
                b.location = p.getOrDefault("location", "");
                return ok().toString();
            }
            case "3": { // delete a blog
                Blog b = own(p.get("rec_id"), me);
                if (b == null) return error(2, "blog not found");
                blogs.remove(b.id);
                activities.removeIf(a -> a.blogId == b.id);
                return idAnswer(b.id);
            }
            case "4": { // like 1, dislike -1, 0 takes it back
                Blog b = blogs.get(num(p.get("rec_id")));
                if (b == null) return error(2, "blog not found");
                int review = (int) num(p.get("review"));
                if (review == 0) b.reviews.remove(me); else b.reviews.put(me, review > 0 ? 1 : -1);
                if (review != 0 && !b.userId.equals(me)) activity(b, me, review, null);
                JsonObject r = ok();
                r.addProperty("rec_id", String.valueOf(b.id));
                r.addProperty("review", review == 0 ? 0 : (review > 0 ? 1 : -1));
                int negative = 0;
                for (int v : b.reviews.values()) if (v < 0) negative++;
                r.addProperty("negative_cnt", negative);
                r.addProperty("active", b.reviews.containsKey(me) ? 1 : 0);
                return r.toString();
            }
            case "5": { // delete a picture of a blog
                Blog b = own(p.get("rec_id"), me);
                if (b == null) return error(2, "blog not found");
                String imageId = p.getOrDefault("image_id", "");
                if (!b.images.removeIf(i -> i[0].equals(imageId))) return error(2, "image not found");
                return ok().toString();
            }
            case "6": { // comment
                Blog b = blogs.get(num(p.get("rec_id")));
                if (b == null) return error(2, "blog not found");
                if (!b.commentsOn) return error(4, "comments are off");
                Comment c = newComment(b, me, p.getOrDefault("reply_user_id", "0"), 0);
                c.content = p.getOrDefault("comment", "");
                return idAnswer(c.id);
            }
            case "7": { // delete a comment: its writer or the blog's
                Blog b = blogs.get(num(p.get("blog_id")));
                if (b == null) return error(2, "blog not found");
                long id = num(p.get("rec_id"));
                boolean removed = b.comments.removeIf(c -> c.id == id && (c.userId.equals(me) || b.userId.equals(me)));
                if (!removed) return error(2, "comment not found");
                activities.removeIf(a -> a.comment != null && a.comment.id == id);
                return idAnswer(id);
            }
            case "10": { // push settings
                JsonObject s = new JsonObject();
                for (String k : new String[] {"push_blog_comment", "push_blog_review", "push_blog_tip", "msg_friendblog",
                        "push_moment_comment", "push_moment_review", "push_moment_tip"}) {
                    s.addProperty(k, (int) num(p.getOrDefault(k, "0")));
                }
                pushSettings.put(me, s);
                JsonObject r = ok();
                for (Map.Entry<String, com.google.gson.JsonElement> e : s.entrySet()) r.add(e.getKey(), e.getValue());
                return r.toString();
            }
            case "11": { // caption and location of a voice or video blog
                Blog b = own(p.get("rec_id"), me);
                if (b == null) return error(2, "blog not found");
                b.subtitle = p.getOrDefault("memo", "");
                b.location = p.getOrDefault("location", "");
                return ok().toString();
            }
            default:
                return error(1, "unknown act " + act);
        }
    }

    // ------------------------------------------------------------------ uploadv2.php (blog acts)

    /** Blog uploads of uploadv2.php (acts 8, 13, 14, 16); null for the other acts. */
    public synchronized String upload(Map<String, String> p, byte[] body, String base) {
        String me = p.getOrDefault("user_id", "");
        String act = p.getOrDefault("act", "");
        boolean isPublic = !"1".equals(p.get("public_flag"));
        switch (act) {
            case "8": { // a picture of a blog
                if (me.isEmpty()) return error(3, "not logged in");
                Blog b = own(p.get("rec_id"), me);
                if (b == null) return error(2, "blog not found");
                String id = String.valueOf(nextId++);
                String url = putFile("blog_" + id + ".jpg", body, base);
                b.images.add(new String[] {id, url, url});
                JsonObject r = ok();
                r.addProperty("b", id);
                r.addProperty("c", url);
                r.addProperty("d", url);
                return r.toString();
            }
            case "13": // a voice blog
            case "16": { // a video blog
                if (me.isEmpty()) return error(3, "not logged in");
                Blog b = newBlog(me, isPublic, "13".equals(act) ? 2 : 4);
                b.secs = (int) num(p.get("secs"));
                b.subtitle = p.getOrDefault("memo", "");
                b.location = p.getOrDefault("location", "");
                b.url = putFile("blog_" + b.id + ("13".equals(act) ? ".mp3" : ".mp4"), body, base);
                b.text = b.url;
                return fileAnswer(b.id, b.url);
            }
            case "14": { // a voice comment
                if (me.isEmpty()) return error(3, "not logged in");
                Blog b = blogs.get(num(p.get("blog_id")));
                if (b == null) return error(2, "blog not found");
                Comment c = newComment(b, me, p.getOrDefault("reply_user_id", "0"), 2);
                c.secs = (int) num(p.get("secs"));
                c.content = putFile("comment_" + c.id + ".m4a", body, base);
                return fileAnswer(c.id, c.content);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ syncblog.php

    /** act 1: how many events on the user's blogs are unseen (in message); act 2: the events, newest first. */
    public synchronized String syncBlog(Map<String, String> p) {
        String me = p.getOrDefault("user_id", "");
        boolean isPublic = !"1".equals(p.get("public_flag"));
        List<Activity> mine = new ArrayList<>();
        for (Activity a : activities) if (a.owner.equals(me) && a.isPublic == isPublic) mine.add(a);
        if ("1".equals(p.get("act"))) {
            int unseen = 0;
            for (Activity a : mine) if (!a.seen) unseen++;
            JsonObject r = ok();
            r.addProperty("message", String.valueOf(unseen));
            r.addProperty("review_new_cnt", String.valueOf(unseen));
            return r.toString();
        }
        int page = Math.max(1, (int) num(p.getOrDefault("pg", "1")));
        mine.sort(Comparator.comparingLong((Activity a) -> a.id).reversed());
        int from = (page - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (Activity a : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size()))) {
            a.seen = true;
            Blog b = blogs.get(a.blogId);
            JsonObject o = new JsonObject();
            o.addProperty("rec_id", String.valueOf(a.id));
            o.addProperty("blog_id", String.valueOf(a.blogId));
            o.addProperty("user_id", a.owner);
            o.addProperty("blog_content", b64(b == null ? "" : (b.type == 0 ? b.text : b.subtitle)));
            o.addProperty("blog_content_type", String.valueOf(b == null ? 0 : b.type));
            o.addProperty("blog_content_size", String.valueOf(b == null ? 0 : b.secs));
            String img = b == null || b.images.isEmpty() ? "" : b.images.get(0)[1];
            o.addProperty("blog_image_url", img);
            o.addProperty("blog_image_thumb_url", img);
            o.addProperty("review", String.valueOf(a.review));
            o.addProperty("update_time", time(a.created));
            o.addProperty("content", b64(a.comment == null ? "" : a.comment.content));
            o.addProperty("content_size", String.valueOf(a.comment == null ? 0 : a.comment.secs));
            o.addProperty("content_type", String.valueOf(a.comment == null ? 0 : a.comment.type));
            o.addProperty("reviewer_id", a.actor);
            o.addProperty("reviewer_nick_nm", b64(nickName(a.actor)));
            o.addProperty("reply_user_id", a.comment == null ? "0" : a.comment.replyUserId);
            o.addProperty("reply_user_nick_nm", b64(a.comment == null ? "" : nickName(a.comment.replyUserId)));
            list.add(o);
        }
        JsonObject r = ok();
        r.add("review_list", list);
        r.addProperty("eof", from + PAGE_SIZE >= mine.size());
        return r.toString();
    }

    // ------------------------------------------------------------------ set_userpt.php

    /** act 1 gives a seed ("a"); act 3 tips blog_id with coin coins: a 1, b the blog id, c its coins. */
    public synchronized String setUserPt(Map<String, String> p) {
        String me = p.getOrDefault("user_id", "");
        if (me.isEmpty()) return error(3, "not logged in");
        String act = p.getOrDefault("act", "");
        if ("1".equals(act)) {
            int seed = ThreadLocalRandom.current().nextInt(1000, 100000);
            seeds.put(me, seed);
            JsonObject r = ok();
            r.addProperty("a", seed);
            return r.toString();
        }
        if ("3".equals(act)) {
            if (seeds.remove(me) == null) return error(5, "no seed");
            Blog b = blogs.get(num(p.get("blog_id")));
            if (b == null) return error(2, "blog not found");
            int coin = (int) num(p.get("coin"));
            if (coin <= 0) return error(1, "no coins");
            b.coins += coin;
            JsonObject r = ok();
            r.addProperty("a", 1);
            r.addProperty("b", String.valueOf(b.id));
            r.addProperty("c", b.coins);
            return r.toString();
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private Blog newBlog(String userId, boolean isPublic, int type) {
        Blog b = new Blog();
        b.id = nextId++;
        b.userId = userId;
        b.isPublic = isPublic;
        b.type = type;
        b.created = System.currentTimeMillis();
        blogs.put(b.id, b);
        return b;
    }

    private Comment newComment(Blog b, String userId, String replyUserId, int type) {
        Comment c = new Comment();
        c.id = nextId++;
        c.blogId = b.id;
        c.userId = userId;
        c.replyUserId = replyUserId == null || replyUserId.isEmpty() ? "0" : replyUserId;
        c.type = type;
        c.created = System.currentTimeMillis();
        b.comments.add(c);
        if (!b.userId.equals(userId)) activity(b, userId, 0, c);
        return c;
    }

    private void activity(Blog b, String actor, int review, Comment c) {
        Activity a = new Activity();
        a.id = nextId++;
        a.owner = b.userId;
        a.blogId = b.id;
        a.isPublic = b.isPublic;
        a.actor = actor;
        a.review = review;
        a.comment = c;
        a.created = System.currentTimeMillis();
        activities.add(a);
    }

    private Blog own(String id, String userId) {
        Blog b = blogs.get(num(id));
        return b != null && b.userId.equals(userId) ? b : null;
    }

    private static int likes(Blog b) {
        int n = 0;
        for (int v : b.reviews.values()) if (v > 0) n++;
        return n;
    }

    private JsonObject blogJson(Blog b) {
        JsonObject o = new JsonObject();
        o.addProperty("a", b.userId);
        o.addProperty("b1", String.valueOf(b.id));
        o.addProperty("b2", b.text);
        o.addProperty("b3", b.type);
        o.addProperty("b4", b.secs);
        o.addProperty("b5", b.isPublic ? "1" : "0");
        o.addProperty("b6", b.commentsOn ? 1 : 0);
        o.addProperty("b7", b.comments.size());
        o.addProperty("b9", likes(b));
        o.addProperty("b11", b.url);
        o.addProperty("b12", b.thumb);
        o.addProperty("b20", b.location);
        o.addProperty("b21", b.subtitle);
        o.addProperty("b22", 0);
        o.addProperty("b23", 0);
        o.addProperty("update_time", time(b.created));
        JsonArray images = new JsonArray();
        for (String[] i : b.images) {
            JsonObject im = new JsonObject();
            im.addProperty("b13", i[0]);
            im.addProperty("b14", i[1]);
            im.addProperty("b15", i[2]);
            im.addProperty("b20", 0);
            im.addProperty("b21", 0);
            images.add(im);
        }
        o.add("image_list", images);
        return o;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(c.id));
        o.addProperty("b", String.valueOf(c.blogId));
        o.addProperty("c", c.userId);
        o.addProperty("d", c.replyUserId);
        o.addProperty("e", c.content);
        o.addProperty("f", c.type);
        o.addProperty("g", String.valueOf(c.secs));
        o.addProperty("h", nickName(c.userId));
        o.addProperty("i", "0".equals(c.replyUserId) ? "" : nickName(c.replyUserId));
        o.addProperty("j", time(c.created));
        return o;
    }

    private String nickName(String userId) {
        return "0".equals(userId) ? "" : server.accounts.nickname(num(userId));
    }

    private JsonObject userJson(String userId) {
        JsonObject u = new JsonObject();
        u.addProperty("user_id", userId);
        u.addProperty("nick_nm", b64(nickName(userId)));
        return u;
    }

    private static void addUser(List<String> users, String userId) {
        if (!users.contains(userId)) users.add(userId);
    }

    private static String idAnswer(long id) {
        JsonObject r = ok();
        r.addProperty("message", String.valueOf(id));
        r.addProperty("rec_id", String.valueOf(id));
        return r.toString();
    }

    private static String fileAnswer(long id, String url) {
        JsonObject r = ok();
        r.addProperty("file_id", String.valueOf(id));
        r.addProperty("file_url", url);
        return r.toString();
    }

    static String time(long millis) {
        return StubServer.time(millis);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static long num(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        return r;
    }

    static String error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", code);
        r.addProperty("message", message);
        return r.toString();
    }
}
