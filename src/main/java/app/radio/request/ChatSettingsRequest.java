/*
 * Packs five chat notification switches into one signed request. The constructor stores them along
 * with a fixed path, and getParams turns each boolean into a string flag and signs the map with
 * getAppInfo().
 */
package app.radio.request;

import app.api.ApiClient;
import app.api.BaseRequest;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ChatSettingsRequest extends BaseRequest {
    public final boolean friendPushAllow;
    public String path;
    public final boolean pushAllow;
    public final boolean pushCleartext;
    public final boolean soundOn;
    public final boolean vibrateOn;

    public ChatSettingsRequest(boolean pushAllow2, boolean friendPushAllow2, boolean pushCleartext2, boolean soundOn2, boolean vibrateOn2) {
        this.pushAllow = pushAllow2;
        this.friendPushAllow = friendPushAllow2;
        this.pushCleartext = pushCleartext2;
        this.soundOn = soundOn2;
        this.vibrateOn = vibrateOn2;
        this.path = "/ajax/radio/set_chatsetting.php";
    }

    @Override
    public String getPath() {
        return this.path;
    }

    /**
     * The encodings differ by key: the three push flags use "1"/"0", while sound_on and vibrate_on
     * use "1"/"-1", so soundOn false is sent as "-1", not "0".
     */
    @Override
    public HashMap getParams() {
        return ApiClient.RequestSigner.sign(getAppInfo(), MapsKt.hashMapOf(TuplesKt.to("push_allow", this.pushAllow ? "1" : "0"), TuplesKt.to("friend_push_allow", this.friendPushAllow ? "1" : "0"), TuplesKt.to("push_cleartext", this.pushCleartext ? "1" : "0"), TuplesKt.to("sound_on", this.soundOn ? "1" : "-1"), TuplesKt.to("vibrate_on", this.vibrateOn ? "1" : "-1")));
    }
}
