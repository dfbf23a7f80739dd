/*
 * Switches incognito mode through a signed request. The boolean is sent under the key mode as "1"
 * when true and "0" when false, and the public path field can be reassigned after construction.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class IncognitoRequest extends BaseRequest {
    public final boolean incognito;
    public String path;

    public IncognitoRequest(boolean incognito2) {
        this.incognito = incognito2;
        this.path = "/ajax/radio/set_incognito.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("mode", this.incognito ? "1" : "0")));
    }
}
