package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album part of the replacement server (/ajax/radio/): a user's albums (get_album.php act 1),
 * an album's pictures (act 2), creating, editing and deleting albums (set_album.php acts 1, 2, 4),
 * the cover picture (set_album_pic.php act 3), uploading a picture into an album (uploadv2.php
 * act 7) and deleting a picture (del_image.php). State is kept in memory; pictures are served
 * back under /files/album/. The user is the signed-in user of the request.
 */
public final class AlbumEndpoints {
    static final int PAGE_SIZE = 20;

    static final class Album {
        long id;
        long userId;
        String name = "";
        String desc = "";
        String publicFlag = "1";
        long coverId;
        final List<Picture> pictures = new ArrayList<>();
    }

    static final class Picture {
        long id;
        String url;
        int dispNo;
    }

    private final StubServer server;
    private final Map<Long, Album> albums = new LinkedHashMap<>();
    private long nextId = 5000;

    public AlbumEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/ajax/radio/get_album.php", this::getAlbum);
        server.on("/ajax/radio/set_album.php", this::setAlbum);
        server.on("/ajax/radio/set_album_pic.php", this::setAlbumPic);
        server.on("/ajax/radio/del_image.php", this::delImage);
        BlogEndpoints.uploadActs(server).put("7", this::upload);
    }

    /** act 1: the albums of pal_id, one page; act 2: the pictures of album_id, one page. */
    synchronized Object getAlbum(StubServer.Request r) {
        long me = me(r);
        long pal = r.longParam("pal_id", me);
        int page = Math.max(1, r.intParam("pg", 1));
        JsonObject o = StubServer.ok();
        JsonArray list = new JsonArray();
        if ("2".equals(r.param("act"))) {
            Album a = albums.get(r.longParam("album_id", 0));
            if (a == null || !visible(a, me)) return StubServer.error(2, "album not found");
            List<Picture> all = a.pictures;
            int from = (page - 1) * PAGE_SIZE;
            for (Picture p : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
                list.add(pictureJson(a, p));
            }
            o.addProperty("total_cnt", all.size());
            o.addProperty("is_eof", from + PAGE_SIZE >= all.size() ? 1 : 0);
        } else {
            List<Album> all = new ArrayList<>();
            for (Album a : albums.values()) if (a.userId == pal && visible(a, me)) all.add(a);
            int from = (page - 1) * PAGE_SIZE;
            for (Album a : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
                list.add(albumJson(a));
            }
            int images = 0;
            for (Album a : all) images += a.pictures.size();
            o.addProperty("total_cnt", all.size());
            o.addProperty("album_cnt", all.size());
            o.addProperty("album_image_cnt", images);
            o.addProperty("is_eof", from + PAGE_SIZE >= all.size() ? 1 : 0);
        }
        o.add("rec_list", list);
        return o;
    }

    /** act 1 creates, act 2 edits (album_nm, album_desc, public_flag), act 4 deletes album_id. */
    synchronized Object setAlbum(StubServer.Request r) {
        long me = me(r);
        if (me == 0) return StubServer.error(3, "not logged in");
        String act = r.param("act");
        Album a;
        if ("1".equals(act)) {
            a = new Album();
            a.id = nextId++;
            a.userId = me;
            albums.put(a.id, a);
        } else {
            a = albums.get(r.longParam("album_id", 0));
            if (a == null || a.userId != me) return StubServer.error(2, "album not found");
            if ("4".equals(act)) {
                albums.remove(a.id);
                return answer(a, me);
            }
            if (!"2".equals(act)) return StubServer.error(1, "unknown act " + act);
        }
        if (r.params.containsKey("album_nm")) a.name = r.param("album_nm");
        if (r.params.containsKey("album_desc")) a.desc = r.param("album_desc");
        if (r.params.containsKey("public_flag")) a.publicFlag = r.param("public_flag");
        return answer(a, me);
    }

    /** act 3: image_id becomes the cover of album_id. */
    synchronized Object setAlbumPic(StubServer.Request r) {
        long me = me(r);
        Album a = albums.get(r.longParam("album_id", 0));
        if (a == null || a.userId != me) return StubServer.error(2, "album not found");
        long imageId = r.longParam("image_id", 0);
        if (find(a, imageId) == null) return StubServer.error(2, "image not found");
        a.coverId = imageId;
        return StubServer.ok();
    }

    /** Deletes picture image_id from the user's album that holds it. */
    synchronized Object delImage(StubServer.Request r) {
        long me = me(r);
        long imageId = r.longParam("image_id", 0);
        for (Album a : albums.values()) {
            Picture p = find(a, imageId);
            if (p == null) continue;
            if (a.userId != me) return StubServer.error(4, "not your picture");
            a.pictures.remove(p);
            if (a.coverId == imageId) a.coverId = 0;
            return StubServer.ok();
        }
        return StubServer.error(2, "image not found");
    }

    /** uploadv2.php act 7: the body is a picture for album_id. */
    synchronized Object upload(StubServer.Request r) {
        long me = me(r);
        Album a = albums.get(r.longParam("album_id", 0));
        if (a == null || a.userId != me) return StubServer.error(2, "album not found");
        Picture p = new Picture();
        p.id = nextId++;
        p.dispNo = a.pictures.size() + 1;
        byte[] copy = r.body == null ? new byte[0] : r.body.clone();
        String path = "/files/album/" + p.id + ".jpg";
        server.on(path, req -> new StubServer.Reply(200, "image/jpeg", copy));
        p.url = r.base + path;
        a.pictures.add(p);
        JsonObject o = StubServer.ok();
        o.addProperty("image_id", String.valueOf(p.id));
        o.addProperty("image_url", p.url);
        o.addProperty("image_thumb_url", p.url);
        o.addProperty("disp_no", String.valueOf(p.dispNo));
        return o;
    }

    private long me(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        return u == null ? 0 : u.id;
    }

    /** An "only me" album (public_flag 2; 0 is everyone, 1 friends) is shown to its owner only. */
    private static boolean visible(Album a, long me) {
        return !"2".equals(a.publicFlag) || a.userId == me;
    }

    private static Picture find(Album a, long imageId) {
        for (Picture p : a.pictures) if (p.id == imageId) return p;
        return null;
    }

    private JsonObject answer(Album a, long me) {
        int count = 0;
        int images = 0;
        for (Album x : albums.values()) {
            if (x.userId != me) continue;
            count++;
            images += x.pictures.size();
        }
        JsonObject o = StubServer.ok();
        o.addProperty("album_id", String.valueOf(a.id));
        o.addProperty("album_cnt", count);
        o.addProperty("album_image_cnt", images);
        return o;
    }

    private static JsonObject albumJson(Album a) {
        JsonObject o = new JsonObject();
        o.addProperty("album_id", String.valueOf(a.id));
        o.addProperty("user_id", String.valueOf(a.userId));
        o.addProperty("album_nm", a.name);
        o.addProperty("album_desc", a.desc);
        o.addProperty("public_flag", a.publicFlag);
        o.addProperty("image_cnt", a.pictures.size());
        Picture cover = find(a, a.coverId);
        if (cover == null && !a.pictures.isEmpty()) cover = a.pictures.get(0);
        o.addProperty("image_id", cover == null ? "" : String.valueOf(cover.id));
        o.addProperty("image_url", cover == null ? "" : cover.url);
        o.addProperty("image_thumb_url", cover == null ? "" : cover.url);
        return o;
    }

    private static JsonObject pictureJson(Album a, Picture p) {
        JsonObject o = new JsonObject();
        o.addProperty("album_id", String.valueOf(a.id));
        o.addProperty("image_id", String.valueOf(p.id));
        o.addProperty("image_url", p.url);
        o.addProperty("image_thumb_url", p.url);
        o.addProperty("disp_no", String.valueOf(p.dispNo));
        return o;
    }
}
