/*
 * Parses one page of a record listing. After the base parse it reads total_cnt, and sets isEof
 * only when is_eof equals exactly 1. It then wraps each rec_list object in a UserMetaData appended
 * to records, which is never cleared here, so a second parse accumulates entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class RecordListPage extends JsonModelBase {
    public int totalCount;
    public boolean isEof;
    public final ArrayList records = new ArrayList();

    public RecordListPage() {
        super(0);
    }

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        this.totalCount = RuntimeUtil.optIntValue("total_cnt", json);
        this.isEof = RuntimeUtil.optIntValue("is_eof", json) == 1;
        Iterator it = JsonArrayHandOn.iterator(json.optJSONArray("rec_list"));
        while (it.hasNext()) {
            JSONObject obj = (JSONObject) it.next();
            UserMetaData item = new UserMetaData(obj);
            this.records.add(item);
        }
    }
}
