/*
 * ApiRequest: the base of the recovered request classes. A subclass gives its path (getLabel) and
 * its signed parameters (getAttributes); it is an app.api.BaseRequest, so the program's own request
 * layer (BaseRemoteRepository over the OkHttp client) sends it.
 */
package unnamed;

import java.util.HashMap;

import app.api.BaseRequest;

public abstract class ApiRequest extends BaseRequest {
    /** The signing holder (MultiTypeHolder) of the app's client, taken when the request is made. */
    public Object state;
    public Object signer;

    public ApiRequest(int kind) {
        state = new MultiTypeHolder();
        signer = state;
    }

    /** The app's signing client (app.api.ApiClient) in the holder. */
    public Object getClient() {
        return ((MultiTypeHolder) state).primary;
    }

    public String getLabel() {
        return super.getPath();
    }

    public HashMap getAttributes() {
        return new HashMap();
    }

    @Override
    public String getPath() {
        return getLabel();
    }

    @Override
    public HashMap getParams() {
        return getAttributes();
    }
}
