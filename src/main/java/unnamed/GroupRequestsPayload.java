/*
 * Fills three fields from a JSON object after the base loader has run. Array "a" becomes requests,
 * array "b" becomes invitations and key "c" becomes count; each list is decoded by JsonCodec2 into
 * the type captured by its type-token class.
 */
package unnamed;

import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse$loadFromJSON$1$1;
import com.valsania.englishradio.model.api.response.group.GetGroupRequestResponse$loadFromJSON$2$1;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupRequestsPayload extends BaseJsonModel {
    public List requests;
    public Integer count;
    public List invitations;

    public GroupRequestsPayload() {
        super(0);
    }

    @Override
    public final void loadFromJSON(JSONObject jsonObject) {
        super.loadFromJSON(jsonObject);

        // If isLoaded() is false after the base load, all three fields keep their previous values.
        if (isLoaded()) {
            JSONArray jsonArray = jsonObject
                    .optJSONArray("a");
            // A missing or non-array "a" leaves requests null rather than empty; "b" behaves the
            // same way.
            requests = jsonArray == null ? null
                    : (List) new JsonCodec2().fromJson(jsonArray.toString(),
                            new GetGroupRequestResponse$loadFromJSON$1$1()
                                    .getType());

            jsonArray = jsonObject.optJSONArray("b");
            this.invitations = jsonArray == null ? null
                    : (List) new JsonCodec2().fromJson(jsonArray.toString(),
                            new GetGroupRequestResponse$loadFromJSON$2$1()
                                    .getType());

            // Null when "c" is missing; a present but non-numeric value becomes 0 through optInt.
            count = !jsonObject.has("c") ? null
                    : Integer.valueOf(jsonObject.optInt("c"));
        }
    }
}
