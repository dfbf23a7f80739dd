/*
 * Fills header and body from a JSON response, decoding each inner object from its string form with
 * JsonCodec2.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayloadModel extends JsonModelBase
{
    public GroupMetaData header;
    public String tag;
    public PayloadBody body;

    public JsonPayloadModel()
    {
        super(0);
    }

    @Override
    public final void readFromJson(JSONObject res) {
        super.readFromJson(res);

        // Only a successful response updates the fields; otherwise header and body keep their
        // earlier values. A missing inner object sets its field to null.
        if (isSuccess()) {
            JSONObject innerObj = res.optJSONObject("");

            if (innerObj != null) {
                header = (GroupMetaData) new JsonCodec2().fromJson(GroupMetaData.class, innerObj.toString());
            } else {
                header = null;
            }

            innerObj = res.optJSONObject("");
            if (innerObj != null) {
                body = (PayloadBody)new JsonCodec2().fromJson(PayloadBody.class, innerObj.toString());
            }
            else{
                body = null;
            }
        }
    }
};
