/*
 * Describes one signed request to get_appv2.php that carries a width and a page number.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AppVersionRequest extends BaseRequest {
    public final int page;
    public String path;
    public final int width;

    public AppVersionRequest(int width, int page) {
        this.width = width;
        this.page = page;
        this.path = "/ajax/myad/get_appv2.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    /**
     * Values are sent as strings next to the ios value from getAppInfo(); for example, width 720
     * and page 2 become w="720" and pg="2". The map then goes through RequestSigner.sign.
     */
    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("ios", getAppInfo().getIos()), TuplesKt.to("w", String.valueOf(this.width)), TuplesKt.to("pg", String.valueOf(this.page))));
    }
}
