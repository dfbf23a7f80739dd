/*
 * Fetches one page of system messages. The page int is sent as a decimal string, so page 3 becomes
 * pg="3", in a map signed with getAppInfo().
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SystemMessageRequest extends BaseRequest {
    public final int page;
    public String path;

    public SystemMessageRequest(int page) {
        this.page = page;
        this.path = "/ajax/radio/get_sysmsg.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("pg", String.valueOf(this.page))));
    }
}
