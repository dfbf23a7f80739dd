package core;

import android.content.Intent;
import android.widget.Toast;

import com.valsania.datastruct.UserConfigData;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import app.di.ServiceFactory;
import app.session.SessionManager2;
import app.util.Logger;
import broadcast.LocalBroadcast;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;

/**
 * The older screens' session: the program's own session manager (app/session) under the names
 * that those screens use.
 */
public final class UserSession {
    private final ERApplication app;

    public UserSession(ERApplication app) {
        this.app = app;
    }

    private static SessionManager2 manager() {
        return ServiceFactory.INSTANCE.getSessionMgr();
    }

    /** The server no longer knows the session: the user is logged out. */
    public void onSessionExpired() {
        manager().logout();
    }

    /** Asks the user to log in. */
    public void showLogin() {
        showLoginRequired();
    }

    /** Tells the user that this needs a login. */
    public void showLoginRequired() {
        Toast.makeText(app.context, R.string.older_login_required, Toast.LENGTH_SHORT).show();
    }

    public String getSessionKey() {
        return manager().getSession().getSessionKey();
    }

    /** The server refused the session: the user is logged out. */
    public void handleInvalidSession() {
        onSessionExpired();
    }

    /** Logs the user out; clearCache also empties the app's cache folder. */
    public void logoutAndNavigate(int target, boolean clearCache) {
        manager().logout();
        if (clearCache) deleteContents(app.context.getCacheDir());
    }

    /** The server refused the session's token: the user is logged out. */
    public void handleTokenError() {
        onSessionExpired();
    }

    /** The server refused the session: the user is logged out. */
    public void onInvalidSession() {
        onSessionExpired();
    }

    /**
     * Sends the device's position to the server; the country it answers becomes the user's
     * location setting, and ACTION_GEO_LOCATION_UPDATED tells the screens.
     */
    public void updateLocation(double latitude, double longitude) {
        ServiceFactory.INSTANCE.getUserDatasource(app.context)
                .updateLocation(String.valueOf(latitude), String.valueOf(longitude))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(country -> {
                    UserConfigData config = ERApplication.getSettings().getUserConfig();
                    config.user_geo_country = country;
                    config.user_geo_configured = true;
                    LocalBroadcast.send(new Intent("ACTION_GEO_LOCATION_UPDATED"));
                }, Logger::logException);
    }

    public void logout() {
        manager().logout();
    }

    /** Ends the session and keeps what is cached. */
    public void resetSession() {
        manager().logout();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }

    /** Logs the current user in again with the stored session. */
    public void relogin() {
        SessionManager2 manager = manager();
        String userId = manager.getSession().getUserId();
        manager.loginWithStoredToken(userId).subscribe(ok -> Logger.log("relogin " + userId + ": " + ok), Logger::logException);
    }
}
