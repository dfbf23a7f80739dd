/*
 * Sends a single int under the key val, converted to a decimal string with no range check, so -1
 * becomes "-1". The map is signed with getAppInfo() before it is returned.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class UpdateFriendRequest extends BaseRequest {
    public String path;
    public final int value;

    public UpdateFriendRequest(int value2) {
        this.value = value2;
        this.path = "/ajax/radio/update_friendreq.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("val", String.valueOf(this.value))));
    }
}
