/*
 * Reads the email subscription state. getParams passes an empty map to RequestSigner.sign, so any
 * parameters sent come from the signing step.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

public final class EmailSubscribeStatusRequest extends BaseRequest {
    public String path = "/ajax/radio/get_emailsubscribe.php";

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), new HashMap());
    }
}
