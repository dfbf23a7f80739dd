/*
 * Sends the email subscription choice as one signed parameter: subscribe true becomes "1" and
 * false becomes "0". The map passes through RequestSigner.sign with getAppInfo() on each getParams
 * call.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class EmailSubscribeRequest extends BaseRequest {
    public String path;
    public final boolean subscribe;

    public EmailSubscribeRequest(boolean subscribe2) {
        this.subscribe = subscribe2;
        this.path = "/ajax/radio/set_emailsubscribe.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("subscribe", this.subscribe ? "1" : "0")));
    }
}
