/*
 * Reads one ad description from server JSON, or builds it from given values, and exposes it
 * through read-only getters.
 */
package app.blog.section;

import org.json.JSONObject;

/** The ad a section frames: its kind, unit id, layout and size in dp (0 or null: default). */
public class AdResult {
    public enum AdType { BANNER, NATIVE }

    private final AdType type;
    private final String unitId;
    private final int layout;
    private final Integer width;
    private final Integer height;

    public AdResult(JSONObject json) {
        // Only the exact string "native" gives NATIVE; a missing type, "Native" or any other value
        // gives BANNER.
        type = "native".equals(json.optString("type")) ? AdType.NATIVE : AdType.BANNER;
        unitId = ListItem.optString(json, "unit_id");
        layout = json.optInt("layout");
        // has() tells a missing key (null) from a present one. A present key whose value is not a
        // number reads as 0 through optInt.
        width = json.has("width") ? json.optInt("width") : null;
        height = json.has("height") ? json.optInt("height") : null;
    }

    public AdResult(AdType type, int layout, Integer width, Integer height, String unitId) {
        this.type = type;
        this.unitId = unitId;
        this.layout = layout;
        this.width = width;
        this.height = height;
    }

    public AdType getType() { return type; }

    public String getUnitId() { return unitId; }

    public int getLayout() { return layout; }

    public Integer getWidth() { return width; }

    public Integer getHeight() { return height; }
}
