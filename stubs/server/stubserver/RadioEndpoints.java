package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The radio part of the replacement server (/ajax/liveradio/...): category pages with their
 * stations and programmes on air, station search, a station's podcast page (RSS feeds and their
 * episodes, paged and grouped by date), product lists and product pages, and the audio streams
 * they name (/stream/NAME.wav, a tone made on request: live for a station, a short file for the rest). The catalogue is read from
 * stubs/server/radio-catalog.json; stream and product URLs point at this server.
 */
public final class RadioEndpoints {
    static final int SEARCH_PAGE_SIZE = 20;
    static final int RSS_PAGE_SIZE = 10;
    static final int AUDIO_SECONDS = 2;
    static final int SAMPLE_RATE = 8000;
    static final int LIVE_SECONDS = 120;

    private final StubServer server;
    private final JsonObject catalog;

    RadioEndpoints(StubServer server) {
        this(server, catalogPath());
    }

    RadioEndpoints(StubServer server, Path file) {
        this.server = server;
        try {
            catalog = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("radio catalogue not readable: " + file, e);
        }
    }

    void register() {
        server.on("/ajax/liveradio/get_radiocategory.php", r -> radioCategory(r.params, r.base));
        server.on("/ajax/liveradio/search_radio.php", r -> searchRadio(r.params, r.base));
        server.on("/ajax/liveradio/get_radio_rss.php", r -> radioRss(r.params, r.base));
        server.on("/ajax/liveradio/get_product_list.php", r -> productList(r.params, r.base));
        server.on("/ajax/liveradio/get_product.php", r -> product(r.params, r.base));
        // Every stream the catalogue names gets its path: a station's is live, the others are files.
        for (JsonObject station : stations()) {
            String name = str(station, "stream");
            server.on("/stream/" + name + ".wav", r -> (java.util.function.Consumer<OutputStream>) out -> live(name, out));
        }
        List<JsonObject> named = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("episodes")) named.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> list : catalog.getAsJsonObject("products").entrySet()) {
            for (JsonElement e : list.getValue().getAsJsonArray()) named.add(e.getAsJsonObject());
        }
        for (JsonObject o : named) {
            String name = str(o, "stream");
            if (name != null) {
                server.on("/stream/" + name + ".wav", r -> new StubServer.Reply(200, "audio/wav", audio(name)));
            }
        }
    }

    static Path catalogPath() {
        String dir = System.getProperty("stubs.dir", "stubs");
        return Paths.get(dir, "server", "radio-catalog.json");
    }

    /** get_radiocategory.php: the sections of page target_page_id (cid, when given, keeps one category). */
    public String radioCategory(Map<String, String> params, String base) {
        JsonObject pages = catalog.getAsJsonObject("pages");
        String pageId = params.getOrDefault("target_page_id", "");
        if (!pages.has(pageId)) return error(1, "no such page: " + pageId);
        String cid = params.getOrDefault("cid", "-1");
        JsonArray sections = new JsonArray();
        for (JsonElement e : pages.getAsJsonArray(pageId)) {
            JsonObject def = e.getAsJsonObject();
            String category = str(def, "category");
            if (!"-1".equals(cid) && !cid.isEmpty() && category != null && !cid.equals(category)) continue;
            JsonObject section = new JsonObject();
            for (String key : new String[] {"id", "type", "title", "category", "key", "expanded", "with_playlist"}) {
                if (def.has(key)) section.add(key, def.get(key));
            }
            JsonArray items = new JsonArray();
            JsonArray playlists = new JsonArray();
            if ("product".equals(str(def, "type"))) {
                String listId = str(def, "products");
                section.addProperty("url", "/ajax/liveradio/get_product_list.php?cid=" + listId);
                for (JsonElement p : products(listId)) {
                    JsonObject item = new JsonObject();
                    item.add("product", product(p.getAsJsonObject(), listId, base));
                    items.add(item);
                }
            } else {
                for (JsonObject station : stations()) {
                    if (!category.equals(str(station, "category"))) continue;
                    JsonObject item = new JsonObject();
                    item.add("radio", station(station, base));
                    items.add(item);
                    playlists.add(programme(station));
                }
            }
            section.add("items", items);
            section.add("playlists", playlists);
            sections.add(section);
        }
        JsonObject reply = ok();
        reply.add("sect_list", sections);
        reply.addProperty("is_eof", 1);
        reply.addProperty("sync_time", String.valueOf(System.currentTimeMillis() / 1000));
        return reply.toString();
    }

    /** search_radio.php: the stations whose title or subtitle holds the keyword, page pg. */
    public String searchRadio(Map<String, String> params, String base) {
        String keyword = params.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : stations()) {
            String text = (str(station, "title") + " " + str(station, "subtitle")).toLowerCase(Locale.ROOT);
            if (text.contains(keyword)) found.add(station);
        }
        int page = intParam(params, "pg", 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * SEARCH_PAGE_SIZE; i >= 0 && i < found.size() && i < page * SEARCH_PAGE_SIZE; i++) {
            list.add(station(found.get(i), base));
        }
        JsonObject reply = ok();
        reply.add("a", list);
        return reply.toString();
    }

    /** get_radio_rss.php: station rid's feeds and page pg of its episodes, newest first, one section a day. */
    public String radioRss(Map<String, String> params, String base) {
        String rid = params.getOrDefault("rid", "");
        JsonObject station = null;
        for (JsonObject s : stations()) if (rid.equals(str(s, "id"))) station = s;
        if (station == null) return error(1, "no such radio: " + rid);
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("episodes")) {
            if (rid.equals(str(e.getAsJsonObject(), "radio"))) episodes.add(e.getAsJsonObject());
        }
        episodes.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        int page = intParam(params, "pg", 1);
        int totalPages = Math.max(1, (episodes.size() + RSS_PAGE_SIZE - 1) / RSS_PAGE_SIZE);
        JsonArray feeds = new JsonArray();
        for (JsonElement f : station.getAsJsonArray("feeds")) {
            JsonObject feed = new JsonObject();
            feed.addProperty("a", str(f.getAsJsonObject(), "id"));
            feed.addProperty("b", str(f.getAsJsonObject(), "name"));
            feed.addProperty("c", base + "/img/radio/" + rid + ".png");
            feeds.add(feed);
        }
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        boolean withEpisodes = !"0".equals(params.getOrDefault("ep", "1"));
        for (int i = (page - 1) * RSS_PAGE_SIZE; withEpisodes && i >= 0 && i < episodes.size() && i < page * RSS_PAGE_SIZE; i++) {
            JsonObject ep = episodes.get(i);
            JsonObject podcast = new JsonObject();
            podcast.addProperty("a", str(ep, "id"));
            podcast.addProperty("b", str(ep, "title"));
            podcast.addProperty("c", str(ep, "desc"));
            podcast.addProperty("d", streamUrl(base, str(ep, "stream")));
            podcast.addProperty("e", str(ep, "date"));
            podcast.addProperty("f", str(ep, "feed"));
            byDate.computeIfAbsent(str(ep, "date"), d -> new JsonArray()).add(podcast);
        }
        JsonArray sections = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byDate.entrySet()) {
            JsonObject section = new JsonObject();
            section.addProperty("a", entry.getKey());
            section.add("b", entry.getValue());
            sections.add(section);
        }
        JsonObject reply = ok();
        reply.addProperty("rid", rid);
        reply.addProperty("pg", page);
        reply.addProperty("total_pg", totalPages);
        reply.addProperty("eof", page >= totalPages ? 1 : 0);
        reply.addProperty("last_update", episodes.isEmpty() ? "" : str(episodes.get(0), "date"));
        reply.add("a", feeds);
        reply.add("b", sections);
        return reply.toString();
    }

    /** get_product_list.php?cid=LIST: page "page" (page_sz a page) of a product list. */
    public String productList(Map<String, String> params, String base) {
        String listId = params.getOrDefault("cid", "");
        JsonArray all = products(listId);
        int page = intParam(params, "page", 1);
        int size = Math.max(1, intParam(params, "page_sz", 50));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            list.add(product(all.get(i).getAsJsonObject(), listId, base));
        }
        JsonObject reply = ok();
        reply.add("rec_list", list);
        return reply.toString();
    }

    /** get_product.php?cid=LIST&id=ID: a product's page: media, text and download flag. */
    public String product(Map<String, String> params, String base) {
        String id = params.getOrDefault("id", "");
        for (JsonElement e : products(params.getOrDefault("cid", ""))) {
            JsonObject p = e.getAsJsonObject();
            if (!id.equals(str(p, "id"))) continue;
            JsonObject rec = new JsonObject();
            rec.addProperty("url", streamUrl(base, str(p, "stream")));
            rec.addProperty("format", str(p, "format"));
            rec.addProperty("script", str(p, "script"));
            rec.addProperty("content_html", str(p, "html"));
            rec.addProperty("download_enable", String.valueOf(p.get("download").getAsInt()));
            JsonObject reply = ok();
            reply.add("rec", rec);
            return reply.toString();
        }
        return error(1, "no such product: " + id);
    }

    /**
     * /stream/NAME.wav: AUDIO_SECONDS of a sine tone, 16-bit mono PCM; the pitch follows the name,
     * so each stream sounds different.
     */
    public static byte[] audio(String name) {
        int samples = SAMPLE_RATE * AUDIO_SECONDS;
        ByteBuffer buf = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        buf.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        buf.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        buf.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        double hz = 220 + Math.floorMod(name.hashCode(), 440);
        for (int i = 0; i < samples; i++) {
            buf.putShort((short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 8000));
        }
        return buf.array();
    }

    /**
     * A station's live stream: a WAV header that announces no end, then the tone in real time, a
     * tenth of a second at a time, until the listener hangs up or LIVE_SECONDS have passed.
     */
    static void live(String name, OutputStream out) {
        byte[] file = audio(name);
        ByteBuffer header = ByteBuffer.wrap(file, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(4, Integer.MAX_VALUE - 8).putInt(40, Integer.MAX_VALUE - 44);
        int chunk = SAMPLE_RATE * 2 / 10;
        try {
            out.write(file, 0, 44);
            for (int sent = 0; sent < LIVE_SECONDS * 10; sent++) {
                int from = 44 + (sent * chunk) % (file.length - 44 - chunk + 1);
                out.write(file, from - (from - 44) % 2, chunk);
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // the listener stopped
        }
    }

    private List<JsonObject> stations() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("stations")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonArray products(String listId) {
        JsonObject all = catalog.getAsJsonObject("products");
        return all.has(listId) ? all.getAsJsonArray(listId) : new JsonArray();
    }

    private static JsonObject station(JsonObject s, String base) {
        JsonObject radio = new JsonObject();
        radio.addProperty("id", str(s, "id"));
        radio.addProperty("title", str(s, "title"));
        radio.addProperty("subtitle", str(s, "subtitle"));
        radio.addProperty("desc", str(s, "desc"));
        radio.addProperty("icon", base + "/img/radio/" + str(s, "id") + ".png");
        radio.addProperty("image_url", base + "/img/radio/" + str(s, "id") + ".png");
        radio.addProperty("media_url", streamUrl(base, str(s, "stream")));
        radio.addProperty("format", str(s, "format"));
        radio.addProperty("air_title", str(s.getAsJsonObject("air"), "title"));
        return radio;
    }

    /** The programme on air, in the keys RadioProgram reads. */
    private static JsonObject programme(JsonObject s) {
        JsonObject air = s.getAsJsonObject("air");
        JsonObject p = new JsonObject();
        p.addProperty("a", str(s, "id"));
        p.addProperty("b", str(air, "time"));
        p.addProperty("c", str(air, "title"));
        p.addProperty("d", str(air, "subtitle"));
        p.addProperty("f", "120");
        return p;
    }

    private static JsonObject product(JsonObject p, String listId, String base) {
        JsonObject product = new JsonObject();
        product.addProperty("id", str(p, "id"));
        product.addProperty("title", str(p, "title"));
        product.addProperty("subtitle", str(p, "subtitle"));
        product.addProperty("desc", str(p, "desc"));
        product.addProperty("image_url", base + "/img/product/" + str(p, "id") + ".png");
        product.addProperty("url", "/ajax/liveradio/get_product.php?cid=" + listId + "&id=" + str(p, "id"));
        product.addProperty("format", str(p, "format"));
        return product;
    }

    private static String streamUrl(String base, String name) {
        return name == null ? null : base + "/stream/" + name + ".wav";
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.getOrDefault(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok() {
        return StubServer.ok();
    }

    private static String error(int ret, String message) {
        return StubServer.error(ret, message).toString();
    }
}
