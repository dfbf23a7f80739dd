/*
 * Carries seven privacy settings in one signed request: an online-minutes int and six booleans.
 * The constructor stores them in argument order, and getParams encodes them into the map passed to
 * RequestSigner.sign.
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PrivacySettingsRequest extends BaseRequest {
    public final boolean avatar;
    public final boolean chatHistLocal;
    public final boolean chatHistRemote;
    public final boolean dlHistory;
    public final boolean imageVerify;
    public final int onlineMins;
    public final boolean recordClear;
    public String path;

    public PrivacySettingsRequest(int onlineMins2, boolean recordClear2, boolean avatar2, boolean imageVerify2, boolean dlHistory2, boolean chatHistLocal2, boolean chatHistRemote2) {
        this.onlineMins = onlineMins2;
        this.recordClear = recordClear2;
        this.avatar = avatar2;
        this.imageVerify = imageVerify2;
        this.dlHistory = dlHistory2;
        this.chatHistLocal = chatHistLocal2;
        this.chatHistRemote = chatHistRemote2;
        this.path = "/ajax/radio/set_privacy.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public HashMap getParams() {
        // Two encodings are mixed: the req_ keys use "1"/"0", while pwd_req_dlhist, chathist_local
        // and chathist_remote use "1"/"-1". onlineMins goes out as a plain decimal string, so 30
        // becomes "30".
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("req_online_mins", String.valueOf(this.onlineMins)), TuplesKt.to("req_record_clear", this.recordClear ? "1" : "0"), TuplesKt.to("req_avatar", this.avatar ? "1" : "0"), TuplesKt.to("req_image_verify", this.imageVerify ? "1" : "0"), TuplesKt.to("pwd_req_dlhist", this.dlHistory ? "1" : "-1"), TuplesKt.to("chathist_local", this.chatHistLocal ? "1" : "-1"), TuplesKt.to("chathist_remote", this.chatHistRemote ? "1" : "-1")));
    }
}
