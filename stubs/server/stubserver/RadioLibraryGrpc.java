package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The radio service of the replacement server's gRPC side (GrpcRadioService/GrpcGetRadioRssPodcast)
 * for the For You radio library: each signed-in user's saved stations, play history (stations and
 * episodes, with play counts) and pinned browse nodes, kept in memory. A request is a UserAction of
 * act ACT_RADIORSS_GET whose extra "er_for_you_v1" names the action; the reply is a SyncResponse
 * whose extra of the same name holds the JSON the app reads. Stations and episodes are those of
 * stubs/server/radio-catalog.json.
 */
public final class RadioLibraryGrpc {
    public static final String RADIO_SERVICE = "com.valsania.app.grpc.GrpcRadioService";
    static final String ACTION = "er_for_you_v1";
    // ActType
    static final int ACT_RADIORSS_GET = 6;
    static final int PAGE_SIZE = 20;
    /** The catalogue's actions, which need no signed-in user: see catalogAnswer. */
    static final List<String> CATALOG_ACTIONS = List.of("catalog", "catalog_page", "catalog_feed", "recent_feed", "episode_feed");

    /** What the server keeps of one user. */
    static final class Library {
        final List<JsonObject> saved = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
        final List<String> pins = new ArrayList<>();
    }

    private final ChatGrpcServer.Accounts accounts;
    private final JsonObject catalog;
    private final Map<Long, Library> libraries = new HashMap<>();

    public RadioLibraryGrpc(ChatGrpcServer.Accounts accounts, Path catalogFile) {
        this.accounts = accounts;
        try {
            catalog = JsonParser.parseString(new String(Files.readAllBytes(catalogFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("radio catalogue not readable: " + catalogFile, e);
        }
    }

    public ServerServiceDefinition service() {
        return ServerServiceDefinition.builder(RADIO_SERVICE)
                .addMethod(ChatGrpcServer.method(RADIO_SERVICE, "GrpcGetRadioRssPodcast", MethodDescriptor.MethodType.UNARY),
                        ServerCalls.asyncUnaryCall(this::request))
                .build();
    }

    // UserAction{user 1 (SessionInfo: userId 1, sessionKey 2), app 2, act 3, radio_id 4, extras 5}
    // -> SyncResponse{resp 1, act 2, ..., extras 9}
    private void request(byte[] data, StreamObserver<byte[]> reply) {
        Wire req = Wire.parse(data);
        Map<String, String> extras = req.pairs(5);
        String action = extras.get(ACTION);
        List<String> ids = new ArrayList<>();
        for (long id : req.longs(4)) ids.add(String.valueOf(id));
        Wire session = req.msg(1);
        long user = session.num(1) != 0 && accounts.valid(session.num(1), session.str(2)) ? session.num(1) : 0;
        Wire.Out out = new Wire.Out();
        if ((int) req.num(3) != ACT_RADIORSS_GET || action == null) {
            out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "unknown request"));
        } else if (user == 0 && !action.equals("recent_episode_feeds") && !CATALOG_ACTIONS.contains(action)) {
            out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_SESSION, ChatGrpcServer.REPLY, "session expired"));
        } else {
            JsonElement json;
            synchronized (this) {
                json = answer(action, user, extras, ids);
            }
            if (json == null) {
                out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_ERR_PARAM, ChatGrpcServer.REPLY, "bad " + action + " request"));
            } else {
                out.msg(1, ChatGrpcServer.resp(ChatGrpcServer.ST_SUCCESS, ChatGrpcServer.REPLY, ""))
                        .num(2, ACT_RADIORSS_GET).pair(9, ACTION, json.toString());
            }
        }
        reply.onNext(out.bytes());
        reply.onCompleted();
    }

    /** The reply of one action, or null for a request that names nothing the server has. */
    JsonElement answer(String action, long user, Map<String, String> extras, List<String> ids) {
        Library library = libraries.computeIfAbsent(user, k -> new Library());
        boolean episode = "episode".equals(extras.get("kind"));
        int offset = parseOffset(extras.get("cursor"));
        String first = ids.isEmpty() ? null : ids.get(0);
        switch (action) {
            case "saved":
                return page(library.saved, offset);
            case "save_add": {
                JsonObject pick = first == null ? null : stationPick(first);
                if (pick == null) return null;
                library.saved.removeIf(p -> p.get("radioID").getAsString().equals(first));
                library.saved.add(0, pick);
                return page(List.of(pick), 0);
            }
            case "save_remove":
                if (first == null) return null;
                library.saved.removeIf(p -> p.get("radioID").getAsString().equals(first));
                return page(List.of(), 0);
            case "history": {
                List<JsonObject> kind = new ArrayList<>();
                for (JsonObject p : library.history) if (p.get("episode").getAsBoolean() == episode) kind.add(p);
                return page(kind, offset);
            }
            case "record": {
                JsonObject pick = first == null ? null : episode ? episodePick(first) : stationPick(first);
                if (pick == null) return null;
                int count = 0;
                for (JsonObject p : library.history) {
                    if (p.get("id").getAsString().equals(first) && p.get("episode").getAsBoolean() == episode) count = p.get("count").getAsInt();
                }
                library.history.removeIf(p -> p.get("id").getAsString().equals(first) && p.get("episode").getAsBoolean() == episode);
                pick.addProperty("count", count + 1);
                pick.addProperty("played", System.currentTimeMillis() / 1000);
                library.history.add(0, pick);
                return page(List.of(pick), 0);
            }
            case "delete_history": {
                // "radio:ID" removes the station and its episodes, "feed:NAME" the episodes of that feed.
                String targets = extras.getOrDefault("history_targets", "");
                for (String target : targets.split(",")) {
                    if (target.startsWith("radio:")) {
                        String radio = target.substring(6);
                        library.history.removeIf(p -> p.get("radioID").getAsString().equals(radio));
                    } else if (target.startsWith("feed:")) {
                        String feed = target.substring(5);
                        library.history.removeIf(p -> p.get("episode").getAsBoolean() && p.has("rssTitle") && p.get("rssTitle").getAsString().equals(feed));
                    }
                }
                return page(List.of(), 0);
            }
            case "recent_episode_feeds": {
                JsonArray feeds = new JsonArray();
                for (String id : ids) {
                    JsonObject pick = episodePick(id);
                    if (pick == null) continue;
                    JsonObject feed = new JsonObject();
                    feed.addProperty("episodeID", id);
                    feed.addProperty("radioID", pick.get("radioID").getAsString());
                    feed.addProperty("rssID", pick.get("rssID").getAsString());
                    feed.addProperty("title", pick.get("rssTitle").getAsString());
                    feeds.add(feed);
                }
                JsonObject o = new JsonObject();
                o.add("feeds", feeds);
                return o;
            }
            case "pins":
                return pins(library);
            case "pin_add": {
                String node = extras.get("pin_node");
                if (node == null || node.isEmpty()) return null;
                if (!library.pins.contains(node)) library.pins.add(node);
                return pins(library);
            }
            case "pin_remove": {
                String node = extras.get("pin_node");
                if (node == null || node.isEmpty()) return null;
                library.pins.remove(node);
                return pins(library);
            }
            default:
                return catalogAnswer(action, extras, offset);
        }
    }

    /**
     * The RadioV2 catalogue, its arguments in the extras arg0, arg1 ...:
     * "catalog": {"categories":[...],"browse":[...]}, page 1 for all stations and one page per station category;
     * "catalog_page" (page): {"sections":[...]}, a shelf of the page's stations and one of their feeds;
     * "catalog_feed" (station, feed, page), "recent_feed" (station, feed) and "episode_feed" (episode, station):
     * {"info":feed item,"episodes":[...],"cursor":"NEXT"}, PAGE_SIZE episodes of the feed, newest first,
     * from the cursor ("episode_feed": the feed that holds the episode). Null for what the catalogue lacks.
     */
    JsonElement catalogAnswer(String action, Map<String, String> extras, int offset) {
        String arg0 = extras.get("arg0");
        String arg1 = extras.get("arg1");
        List<String> categories = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("stations")) {
            String category = text(e.getAsJsonObject(), "category");
            if (!categories.contains(category)) categories.add(category);
        }
        switch (action) {
            case "catalog": {
                JsonArray list = new JsonArray();
                JsonArray browse = new JsonArray();
                list.add(category("all", 1, "All", true));
                browse.add(node("all", 1, "All", "all"));
                for (int i = 0; i < categories.size(); i++) {
                    String category = categories.get(i);
                    list.add(category(category, i + 2, title(category), false));
                    browse.add(node(category, i + 2, title(category), category));
                }
                JsonObject o = new JsonObject();
                o.add("categories", list);
                o.add("browse", browse);
                return o;
            }
            case "catalog_page": {
                int page = parseOffset(arg0);
                if (page < 1 || page > categories.size() + 1) return null;
                String category = page == 1 ? null : categories.get(page - 2);
                JsonArray stations = new JsonArray();
                JsonArray feeds = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("stations")) {
                    JsonObject station = e.getAsJsonObject();
                    if (category != null && !category.equals(text(station, "category"))) continue;
                    stations.add(item(station, null, text(station, "title")));
                    if (station.has("feeds")) {
                        for (JsonElement f : station.getAsJsonArray("feeds")) {
                            JsonObject feed = f.getAsJsonObject();
                            feeds.add(item(station, text(feed, "id"), text(feed, "name")));
                        }
                    }
                }
                JsonArray sections = new JsonArray();
                sections.add(section(page + ".stations", "Stations", stations));
                if (feeds.size() > 0) sections.add(section(page + ".feeds", "Podcasts", feeds));
                JsonObject o = new JsonObject();
                o.add("sections", sections);
                return o;
            }
            case "catalog_feed":
            case "recent_feed":
                return feedPage(arg0, arg1, action.equals("recent_feed") ? 0 : offset);
            case "episode_feed": {
                JsonObject episode = arg0 == null ? null : find("episodes", arg0);
                if (episode == null) return null;
                return feedPage(text(episode, "radio"), text(episode, "feed"), offset);
            }
            default:
                return null;
        }
    }

    private JsonObject feedPage(String radio, String feed, int offset) {
        JsonObject station = radio == null ? null : find("stations", radio);
        if (station == null || feed == null) return null;
        String name = null;
        if (station.has("feeds")) {
            for (JsonElement f : station.getAsJsonArray("feeds")) {
                if (feed.equals(text(f.getAsJsonObject(), "id"))) name = text(f.getAsJsonObject(), "name");
            }
        }
        if (name == null) return null;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            if (radio.equals(text(ep, "radio")) && feed.equals(text(ep, "feed"))) all.add(ep);
        }
        all.sort((a, b) -> text(b, "date").compareTo(text(a, "date")));
        String media = System.getProperty("englishradio.rest.host", "");
        JsonArray episodes = new JsonArray();
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            JsonObject ep = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", text(ep, "id"));
            o.addProperty("radioID", radio);
            o.addProperty("rssID", feed);
            o.addProperty("title", text(ep, "title"));
            o.addProperty("description", text(ep, "desc"));
            o.addProperty("mediaURL", media + "/stream/" + text(ep, "stream") + ".wav");
            o.addProperty("date", text(ep, "date"));
            o.addProperty("station", text(station, "title"));
            episodes.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("info", item(station, feed, name));
        o.add("episodes", episodes);
        if (end < all.size()) o.addProperty("cursor", String.valueOf(end));
        return o;
    }

    private static JsonObject category(String key, int page, String title, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("pageID", page);
        o.addProperty("title", title);
        o.addProperty("isDefault", isDefault);
        o.addProperty("rankByListen", false);
        o.addProperty("historyScope", isDefault ? "all" : key);
        o.add("primaryTags", new JsonArray());
        JsonArray layout = new JsonArray();
        layout.add("recent");
        layout.add("shelf");
        o.add("layout", layout);
        return o;
    }

    private static JsonObject node(String id, int page, String title, String category) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("kind", "editorial");
        o.addProperty("title", title);
        o.addProperty("category", category);
        o.addProperty("pageID", String.valueOf(page));
        return o;
    }

    /** A station (rssID null) or one of its feeds as a catalogue item. */
    private static JsonObject item(JsonObject station, String rssID, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("radioID", text(station, "id"));
        if (rssID != null) o.addProperty("rssID", rssID);
        o.addProperty("title", title);
        o.addProperty("genre", text(station, "category"));
        o.addProperty("mediaKind", rssID == null ? "radio" : "podcast");
        return o;
    }

    private static JsonObject section(String id, String title, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("kind", "shelf");
        o.addProperty("previewCount", items.size());
        o.addProperty("hasMore", false);
        o.add("items", items);
        return o;
    }

    /** A category's title: its key with a capital first letter ("news": "News"). */
    private static String title(String key) {
        return key.isEmpty() ? key : Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int parseOffset(String cursor) {
        try {
            return cursor == null || cursor.isEmpty() ? 0 : Math.max(0, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {"entries":[...],"cursor":"NEXT"}: PAGE_SIZE picks from offset; the cursor only while more follow. */
    private static JsonObject page(List<JsonObject> all, int offset) {
        JsonArray entries = new JsonArray();
        int end = Math.min(all.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) entries.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        if (end < all.size()) o.addProperty("cursor", String.valueOf(end));
        return o;
    }

    private static JsonArray pins(Library library) {
        JsonArray out = new JsonArray();
        for (String node : library.pins) out.add(node);
        return out;
    }

    /** A station of the catalogue as a pick, or null. */
    private JsonObject stationPick(String id) {
        JsonObject station = find("stations", id);
        if (station == null) return null;
        JsonObject pick = new JsonObject();
        pick.addProperty("id", id);
        pick.addProperty("radioID", id);
        pick.addProperty("title", station.get("title").getAsString());
        pick.addProperty("genre", station.has("category") ? station.get("category").getAsString() : "");
        pick.addProperty("count", 0);
        pick.addProperty("played", 0);
        pick.addProperty("episode", false);
        return pick;
    }

    /** An episode of the catalogue as a pick (with its station and feed), or null. */
    private JsonObject episodePick(String id) {
        JsonObject episode = find("episodes", id);
        if (episode == null) return null;
        String radio = episode.get("radio").getAsString();
        String feed = episode.get("feed").getAsString();
        JsonObject station = find("stations", radio);
        String feedName = "";
        if (station != null && station.has("feeds")) {
            for (JsonElement f : station.getAsJsonArray("feeds")) {
                if (f.getAsJsonObject().get("id").getAsString().equals(feed)) feedName = f.getAsJsonObject().get("name").getAsString();
            }
        }
        JsonObject pick = new JsonObject();
        pick.addProperty("id", id);
        pick.addProperty("radioID", radio);
        pick.addProperty("title", episode.get("title").getAsString());
        pick.addProperty("genre", "");
        pick.addProperty("count", 0);
        pick.addProperty("played", 0);
        pick.addProperty("episode", true);
        pick.addProperty("rssID", feed);
        pick.addProperty("rssTitle", feedName);
        return pick;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
