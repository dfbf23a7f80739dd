/*
 * Holds one page of users parsed from JSON: parseJson runs the base parsing, sets hasEnded when
 * "eof" equals 1, and appends one UserMetaData per entry of the "user_list" array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class UserListResponse extends JsonModelBase {
    public int page = 1;
    public final ArrayList users = new ArrayList();
    public boolean hasEnded;

    public UserListResponse() {
        super(0);
    }

    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        this.hasEnded = RuntimeUtil.optIntValue("eof", json) == 1;
        Iterator iterator = NodeKind.iterate(NodeKind.array("user_list", json));
        while (iterator.hasNext()) {
            UserMetaData user = new UserMetaData((JSONObject) iterator.next());
            this.users.add(user);
        }
    }
}
