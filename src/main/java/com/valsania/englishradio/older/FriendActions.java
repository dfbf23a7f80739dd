package com.valsania.englishradio.older;

import android.content.Intent;

import com.valsania.englishradio.ERApplication;

import org.json.JSONObject;

import java.util.HashMap;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import app.util.JsonUtils;
import broadcast.LocalBroadcast;
import http.HttpCallback;

/**
 * Friend requests of the older screens: act_friendreq.php with the action code (2 accept, 4
 * reject, 3 withdraw, ...) for one user; the outcome is broadcast under the caller's action name
 * with the extras result (true when done), act and pal_id.
 */
public final class FriendActions {
    public void sendFriendAction(final int act, final int palId, final String resultAction) {
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath + "/act_friendreq.php";
        HashMap<String, String> params = new HashMap<>();
        params.put("act", String.valueOf(act));
        params.put("pal_id", String.valueOf(palId));
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                boolean done = false;
                try {
                    done = JsonUtils.getInt(new JSONObject(content), "ret") == 0;
                } catch (Exception e) {
                    JsonUtils.logException(e);
                }
                report(done);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logException(error);
                report(false);
            }

            private void report(boolean done) {
                LocalBroadcast.send(new Intent(resultAction).putExtra("result", done)
                        .putExtra("act", act).putExtra("pal_id", palId));
            }
        });
    }
}
