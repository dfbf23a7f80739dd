/*
 * Asks for one page of image history, with a refresh flag, through a signed request.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class UserImageHistoryRequest extends BaseRequest {
    public final int page;
    public final boolean refresh;
    public String path;

    public UserImageHistoryRequest(int page, boolean refresh2) {
        this.page = page;
        this.refresh = refresh2;
        this.path = "/ajax/radio/user_image_history.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        // act is fixed at "1", refresh true gives "1" and false gives "0", and the page is a
        // decimal string, so (2, true) yields pg="2" and refresh="1".
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("act", "1"), TuplesKt.to("refresh", this.refresh ? "1" : "0"), TuplesKt.to("pg", String.valueOf(this.page))));
    }
}
