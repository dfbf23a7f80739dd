package com.valsania.englishradio.older;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.api.ApiClient;
import app.device.AppSignatureHash;
import app.api.ApiParamsProvider;

/**
 * Who is asking: the app (id, version) and the device and session that the program's own request
 * client signs with (app/api/ApiClient). Read again by refresh() whenever the facade is asked for,
 * so the session values follow logins and logouts.
 */
public final class AppIdentity {
    /** The app's id on the server, as the program's signed requests send it. */
    public final String appId = "10000";
    public String appVersion = "";
    public String version = "";
    public String versionName = "";
    public String deviceId = "";
    public String uid = "";
    public String id = "";
    public String osVersion = Build.VERSION.RELEASE;
    public String deviceOs = "2";
    public String deviceModel = Build.MODEL;
    public String userKey = "";
    public String authToken = "";
    /** The app's integrity hash that signed requests send (app/device/AppSignatureHash). */
    public String hashKey = "";
    /** The signed-in user's id ("0" while nobody is). */
    public String userId = "0";

    private final Context context;

    public AppIdentity(Context context) {
        this.context = context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = version = appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
            // the package is always there; a missing version stays ""
        }
        hashKey = new AppSignatureHash(context).computeHash();
    }

    /** Takes the device and session values from the program's request client. */
    public void refresh() {
        try {
            ApiClient client = ApiParamsProvider.INSTANCE.getParams();
            deviceId = uid = id = client.getDeviceId();
            osVersion = client.getOsVersion();
            deviceModel = client.getDeviceModel();
            userKey = authToken = client.getUserKey();
            userId = client.getUserId();
        } catch (RuntimeException notStarted) {
            // before the program's services are up the values stay as they were
        }
    }

    public String getAppStoreId() {
        return context.getPackageName();
    }
}
