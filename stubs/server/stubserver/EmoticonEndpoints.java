package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The sticker part of the replacement server (/ajax/radio/): the sticker packs that the app finds
 * and downloads. get_emoticon_v2.php act 1 searches the packs by language (clang, "" all) and name
 * (query), act 2 lists one pack's stickers a page at a time (cid, pg), act 3 counts a download of a
 * pack (cid); get_emoticon.php act 4 gives the picture of a sticker by its image_hash. The packs
 * come from stubs/server/sticker-packs.json; each sticker's hash is the md5 of "packId/number" and
 * its picture is a small PNG in the pack's colour, served under /files/sticker/.
 */
public final class EmoticonEndpoints {
    static final int PAGE_SIZE = 20;

    static final class Pack {
        String id;
        String name;
        String clang;
        String author;
        Color color;
        int downloads;
        final List<String> hashes = new ArrayList<>();
    }

    private final StubServer server;
    private final Map<String, Pack> packs = new LinkedHashMap<>();
    /** image hash -> pack id */
    private final Map<String, String> packOfHash = new LinkedHashMap<>();

    public EmoticonEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        load();
        server.on("/ajax/radio/get_emoticon_v2.php", this::emoticonV2);
        server.on("/ajax/radio/get_emoticon.php", this::emoticon);
        for (Map.Entry<String, String> e : packOfHash.entrySet()) {
            Pack pack = packs.get(e.getValue());
            byte[] png = png(pack.color);
            server.on("/files/sticker/" + e.getKey() + ".png", r -> new StubServer.Reply(200, "image/png", png));
        }
    }

    static Path packsPath() {
        String dir = System.getProperty("stubs.dir", "stubs");
        return Paths.get(dir, "server", "sticker-packs.json");
    }

    private void load() {
        JsonObject data;
        try {
            data = JsonParser.parseString(Files.readString(packsPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("sticker packs not readable: " + packsPath(), e);
        }
        for (JsonElement e : data.getAsJsonArray("packs")) {
            JsonObject o = e.getAsJsonObject();
            Pack p = new Pack();
            p.id = o.get("id").getAsString();
            p.name = o.get("name").getAsString();
            p.clang = o.get("clang").getAsString();
            p.author = o.get("author").getAsString();
            p.color = Color.decode(o.get("color").getAsString());
            for (int i = 1; i <= o.get("stickers").getAsInt(); i++) {
                String hash = md5(p.id + "/" + i);
                p.hashes.add(hash);
                packOfHash.put(hash, p.id);
            }
            packs.put(p.id, p);
        }
    }

    /** act 1 search, act 2 one pack's stickers, act 3 a download of a pack. */
    synchronized Object emoticonV2(StubServer.Request r) {
        String act = r.param("act");
        int page = Math.max(1, r.intParam("pg", 1));
        if ("1".equals(act)) {
            String clang = r.param("clang") == null ? "" : r.param("clang");
            String query = r.param("query") == null ? "" : r.param("query").trim().toLowerCase(Locale.ROOT);
            List<Pack> found = new ArrayList<>();
            for (Pack p : packs.values()) {
                if (!clang.isEmpty() && !clang.equals(p.clang)) continue;
                if (!query.isEmpty() && !p.name.toLowerCase(Locale.ROOT).contains(query)) continue;
                found.add(p);
            }
            JsonArray list = new JsonArray();
            int from = (page - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
                Pack p = found.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("a", p.id);
                o.addProperty("b", p.name);
                o.addProperty("c", url(r, p.hashes.get(0)));
                o.addProperty("d", p.author);
                list.add(o);
            }
            return page(list, from + PAGE_SIZE >= found.size());
        }
        Pack p = packs.get(r.param("cid"));
        if (p == null) return StubServer.error(2, "no such sticker pack");
        if ("2".equals(act)) {
            JsonArray list = new JsonArray();
            int from = (page - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(p.hashes.size(), from + PAGE_SIZE); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("a", p.name + " " + (i + 1));
                o.addProperty("b", url(r, p.hashes.get(i)));
                o.addProperty("c", p.hashes.get(i));
                o.addProperty("e", "");
                list.add(o);
            }
            return page(list, from + PAGE_SIZE >= p.hashes.size());
        }
        if ("3".equals(act)) {
            p.downloads++;
            JsonObject o = StubServer.ok();
            o.addProperty("a", p.downloads);
            return o;
        }
        return StubServer.error(1, "unknown act " + act);
    }

    /** act 4: the picture of the sticker image_hash. */
    synchronized Object emoticon(StubServer.Request r) {
        if (!"4".equals(r.param("act"))) return StubServer.error(1, "unknown act " + r.param("act"));
        String hash = r.param("image_hash");
        String packId = packOfHash.get(hash);
        if (packId == null) return StubServer.error(2, "no such sticker");
        JsonObject o = StubServer.ok();
        o.addProperty("image_hash", hash);
        o.addProperty("image_url", url(r, hash));
        o.addProperty("category_id", packId);
        return o;
    }

    /** A list page: the entries in "a", "b" = 1 on the last page. */
    private static JsonObject page(JsonArray list, boolean last) {
        JsonObject o = StubServer.ok();
        o.add("a", list);
        o.addProperty("b", last ? 1 : 0);
        return o;
    }

    private static String url(StubServer.Request r, String hash) {
        return r.base + "/files/sticker/" + hash + ".png";
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 64x64 picture in one colour. */
    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
