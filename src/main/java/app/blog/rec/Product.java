package app.blog.rec;

import org.json.JSONObject;

/**
 * A product (a lesson or an episode sold or offered on a category page). url is its detail page
 * on the server; the detail (ReportContent) adds the media URL, the text and the download flag.
 */
public class Product {
    public enum Type { MP3, MP4 }

    private final String id;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String url;
    private String mediaUrl;
    private Type type = Type.MP3;
    private String html;
    private String content;
    private boolean downloadable;

    public Product(String id) {
        this.id = id;
    }

    public Product(JSONObject json) {
        id = json.optString("id");
        title = optString(json, "title");
        subtitle = optString(json, "subtitle");
        description = optString(json, "desc");
        imageUrl = optString(json, "image_url");
        url = optString(json, "url");
        mediaUrl = optString(json, "media_url");
        type = typeOf(json.optString("format"));
    }

    private static String optString(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.isEmpty() ? null : value;
    }

    private static Type typeOf(String format) {
        return "mp4".equalsIgnoreCase(format) ? Type.MP4 : Type.MP3;
    }

    /** Fills in the detail read from the product's page. */
    public void setContent(ReportContent rec) {
        if (rec.getUrl() != null) mediaUrl = rec.getUrl();
        if (rec.getFormat() != null) type = typeOf(rec.getFormat());
        html = rec.getContentHtml();
        content = rec.getScript();
        downloadable = "1".equals(rec.getDownloadEnable());
    }

    public String getId() { return id; }

    public String getProductId() { return id; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public String getDescription() { return description; }

    public String getImageUrl() { return imageUrl; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getMediaUrl() { return mediaUrl; }

    public Type getType() { return type; }

    /** The name of the downloaded media file. */
    public String getFileName() { return id; }

    public String getHtml() { return html; }

    public String getContent() { return content; }

    public boolean isDownloadable() { return downloadable; }
}
