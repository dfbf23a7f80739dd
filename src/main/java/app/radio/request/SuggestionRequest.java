/*
 * Requests one page of suggestions. getParams sends the page as a decimal string under pg, adds
 * the key read from getAppInfo() at call time, and signs the map.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SuggestionRequest extends BaseRequest {
    public final int page;
    public String path;

    public SuggestionRequest(int page) {
        this.page = page;
        this.path = "/ajax/radio/get_suggestion.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("pg", String.valueOf(this.page)), TuplesKt.to("key", getAppInfo().getKey())));
    }
}
