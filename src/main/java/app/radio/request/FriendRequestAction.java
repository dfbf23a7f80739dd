/*
 * Sends a fixed friend-request action. It takes no constructor arguments, and getParams signs the
 * single parameter act="9" with getAppInfo().
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FriendRequestAction extends BaseRequest {
    public String path = "/ajax/radio/act_friendreq.php";

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("act", "9")));
    }
}
