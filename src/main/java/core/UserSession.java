package core;

import android.widget.Toast;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import app.di.ServiceFactory;
import app.session.SessionManager2;
import app.util.Logger;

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
