/*
 * Fills eof and commentList from a JSON object after super.fromJson has run. eof becomes 0 when
 * the key is missing or cannot be read as a number.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommentsResponse extends JsonModelBase {
    public Integer eof;
    public List commentList;

    @Override
    public final void fromJson(JSONObject jSONObject) {
        super.fromJson(jSONObject);
        eof = jSONObject.optInt("eof", 0);
        JSONArray optJSONArray = jSONObject.optJSONArray("commentlist");
        // Without a commentlist array, commentList keeps its previous value, which is null on a
        // new instance.
        if (optJSONArray != null) {
            Object parsed = new JsonCodec2().decode(SuggestionMessage[].class, optJSONArray.toString());
            parsed.getClass();
            commentList = ArraysKt.toList((Object[]) parsed);
        }
    }

    public CommentsResponse() {
        super(0);
    }
}
