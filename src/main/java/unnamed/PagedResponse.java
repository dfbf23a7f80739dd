package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Paged list response.
 *
 * Fields:
 *   eof   -- end-of-list flag (API value 1 means this is the last page).
 *   items -- entries parsed from the JSON array.
 */
public final class PagedResponse extends JsonModelBase {
    public final ArrayList items = new ArrayList();
    public boolean eof;

    public PagedResponse() {
        super(0);
    }

    @Override
    public final void parse(JSONObject jSONObject) {
        super.parse(jSONObject);
        this.eof = RuntimeUtil.optIntValue("is_eof", jSONObject) == 1;
        Iterator iterator = NodeKind.iterate(NodeKind.arrayOf("", jSONObject));
        while (iterator.hasNext()) {
            this.items.add(new ListEntry((JSONObject) iterator.next()));
        }
    }
}
