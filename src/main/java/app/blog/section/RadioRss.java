/*
 * Parses a station's podcast page from JSON: paging fields, the feed list from "a" and the episode
 * sections from "b". It then builds an in-memory map from rss id to feed. The map is transient, so
 * Gson neither writes nor reads it. Any instance made by Gson, or whose feed list is replaced,
 * needs reindex() before getMetadata, imageFor or titleFor can find anything. copy() does that
 * round trip and reindex in one step.
 */
package app.blog.section;

import app.blog.content.RssInfo;
import app.blog.content.RssSection;
import app.profile.JsonConvertible;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A station's podcast page: its feeds (rssList) and the episodes grouped in sections, one page of
 * a paged list. The feed index is not stored; reindex() rebuilds it after parsing or merging.
 */
public class RadioRss implements JsonConvertible {
    private String radioId = "";
    private int page = 1;
    private int totalPages = 1;
    private boolean eof = true;
    private String lastUpdate;
    private String bucket = "0";
    private List<RssInfo> rssList = new ArrayList<>();
    private List<RssSection> sections = new ArrayList<>();
    /**
     * With no no-argument constructor, an instance Gson creates skips field initializers, so index
     * is null until reindex() runs.
     */
    private transient HashMap<String, RssInfo> index = new HashMap<>();

    public RadioRss(String radioId) {
        this.radioId = radioId;
    }

    public RadioRss(JSONObject json) {
        radioId = json.optString("rid");
        // Missing paging keys mean a single final page: pg 1, total_pg 1 and eof 1.
        page = json.optInt("pg", 1);
        totalPages = json.optInt("total_pg", 1);
        // eof is true only for the value 1; 0 or 2 both read as more pages to come.
        eof = json.optInt("eof", 1) == 1;
        lastUpdate = ListItem.optString(json, "last_update");
        JSONArray array = json.optJSONArray("a");
        // Entries that are not JSON objects are skipped; a missing array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) rssList.add(new RssInfo(obj));
        }
        array = json.optJSONArray("b");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) sections.add(new RssSection(obj));
        }
        reindex();
    }

    /** Rebuilds the feed lookup by rss id. */
    public void reindex() {
        // A fresh map is built each time. When two feeds share an rss id, the later one in rssList
        // wins.
        index = new HashMap<>();
        for (RssInfo info : rssList) {
            index.put(info.getRssId(), info);
        }
    }

    public RssInfo getMetadata(String rssId) {
        // The null check covers instances made by Gson whose index was never rebuilt.
        return index == null ? null : index.get(rssId);
    }

    /**
     * Returns null for an rss id not in the index, as does titleFor.
     */
    public String imageFor(String rssId) {
        RssInfo info = getMetadata(rssId);
        return info == null ? null : info.getImageUrl();
    }

    public String titleFor(String rssId) {
        RssInfo info = getMetadata(rssId);
        return info == null ? null : info.getRssName();
    }

    /** A copy with its own section list, so a merged page is a new value for observers. */
    public RadioRss copy() {
        // The round trip gives new lists and new feed and section objects. reindex() then points
        // the copy's map at its own feeds rather than this page's.
        RadioRss copy = new Gson().fromJson(toJson(), RadioRss.class);
        copy.reindex();
        return copy;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getRadioId() { return radioId; }

    public int getPage() { return page; }

    public void setPage(int page) { this.page = page; }

    public int getTotalPages() { return totalPages; }

    public void setTotalPages(int totalPages) { this.totalPages = totalPages; }

    public boolean isEof() { return eof; }

    public void setEof(boolean eof) { this.eof = eof; }

    public String getLastUpdate() { return lastUpdate; }

    public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }

    public String getBucket() { return bucket; }

    public void setBucket(String bucket) { this.bucket = bucket; }

    public List<RssInfo> getRssList() { return rssList; }

    /**
     * The index is not rebuilt here; call reindex() afterwards or lookups still return feeds from
     * the old list.
     */
    public void setRssList(List<RssInfo> rssList) { this.rssList = rssList; }

    public List<RssSection> getSections() { return sections; }
}
