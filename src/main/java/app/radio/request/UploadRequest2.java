/*
 * Targets the uploadv2 path and signs a fixed act="1" parameter. With no constructor arguments,
 * every instance builds the same map before signing.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class UploadRequest2 extends BaseRequest {
    public String path = "/ajax/radio/uploadv2.php";

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("act", "1")));
    }
}
