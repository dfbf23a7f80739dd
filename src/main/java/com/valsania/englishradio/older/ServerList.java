package com.valsania.englishradio.older;

import android.content.Context;

import app.device.Sharable;
import app.util.Logger;
import app.di.DeviceProvider;
import dagger.hilt.android.EntryPointAccessors;

/**
 * The server that the older screens send their requests to: the program's own server setting
 * (app/device/ServerMgrImpl, which the replacement server's address overrides).
 */
public final class ServerList {
    private final Context context;
    /** The user service (gRPC) of the program's server. */
    public final UserService userService;
    /** The blog service (gRPC) of the program's server. */
    public final BlogService blogService;

    public ServerList(Context context) {
        this.context = context;
        userService = new UserService(context);
        blogService = new BlogService(context);
    }

    private Sharable server() {
        return EntryPointAccessors.fromApplication(context, DeviceProvider.class).getServerMgr();
    }

    /** The base URL, e.g. https://host, without a trailing slash. */
    public String getServerUrl() {
        String url = server().getName();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    public void switchServer() {
        reset();
    }

    public void onRequestFailed() {
        reset();
    }

    /** After a failed request: the program has one server setting, which is read again next time. */
    public void reset() {
        Logger.log("request to " + getServerUrl() + " failed");
    }

    public void resetServer() {
        reset();
    }

    public void reportFailure() {
        reset();
    }

    public void refreshServers() {
        reset();
    }
}
