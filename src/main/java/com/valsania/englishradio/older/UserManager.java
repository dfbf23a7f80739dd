package com.valsania.englishradio.older;

import android.util.SparseArray;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import org.json.JSONObject;

import java.util.HashMap;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;
import app.util.JsonUtils;
import http.HttpCallback;

/**
 * The users that the older screens have seen: kept in memory and on the device, fetched from the
 * server when missing.
 */
public final class UserManager {
    private final ERApplication app;
    private final SparseArray<UserInfo> users = new SparseArray<>();

    public UserManager(ERApplication app) {
        this.app = app;
    }

    /** The user with this id as last seen, or null when none was seen yet. */
    public UserInfo getUser(int userId) {
        UserInfo user = users.get(userId);
        if (user == null) {
            user = UserInfo.load(app.context, userId);
            if (user != null) users.put(userId, user);
        }
        return user;
    }

    public UserInfo findUser(int userId) {
        return getUserInfo(userId);
    }

    /** The user with this id; one not seen yet is fetched and shows its id until it has come. */
    public UserInfo getUserInfo(int userId) {
        if (userId == ERApplication.getSettings().getCurrentUser().user_id) return ERApplication.getSettings().getCurrentUser();
        UserInfo user = getUser(userId);
        if (user == null) {
            user = new UserInfo();
            user.user_id = userId;
            fetchUser(userId);
        }
        return user;
    }

    /** The server no longer knows the session: the user is logged out. */
    public void onSessionExpired() {
        app.session.onSessionExpired();
    }

    /** Whether list holds the user with this id. */
    public boolean containsUser(int userId, java.util.List<UserInfo> list) {
        for (UserInfo user : list) if (user.user_id == userId) return true;
        return false;
    }

    /** Asks the server for the user's record and keeps it. */
    public void fetchUser(final int userId) {
        fetchUser(userId, null);
    }

    /** Asks the server for the user's record and keeps it; done (or null) runs when the answer has come. */
    public void fetchUser(final int userId, final Runnable done) {
        String url = ERApplication.getServerList().getServerUrl() + "/" + ApiConfig.apiPath + "/get_userinfo.php";
        HashMap<String, String> params = new HashMap<>();
        params.put("pal_id", String.valueOf(userId));
        RequestSigner.sign(params);
        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject record = JsonUtils.getObject(json, "user");
                    if (JsonUtils.getInt(json, "ret") == 0 && record != null) {
                        UserInfo user = new UserInfo();
                        user.load_fromJSON(record);
                        users.put(user.user_id, user);
                        user.save(app.context);
                    }
                } catch (Exception e) {
                    JsonUtils.logException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                JsonUtils.logException(error);
            }

            @Override
            public void onFinish() {
                if (done != null) done.run();
            }
        });
    }
}
