/*
 * Helpers for Google Sign-In: building the intent that opens the sign-in hub activity, and signing
 * out by clearing stored sign-in data before either notifying the shared API manager or deferring
 * to ApiSupport when clients are registered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Iterator;
import java.util.Set;

public abstract class GoogleSignInUtils {
    public static final SignInLogger LOGGER = new SignInLogger("GoogleSignInCommon", new String[0]);

    public static Intent getSignInIntent2(Context context, GoogleSignInOptions googleSignInOptions) {
        Object[] args = new Object[0];
        GoogleSignInUtils.LOGGER.debug("getSignInIntent()", args);
        // The configuration, holding the caller's package and the options, is put in a bundle
        // under config, and that bundle becomes the intent's config extra.
        SignInConfiguration configuration = new SignInConfiguration(context.getPackageName(), googleSignInOptions);
        Intent intent1 = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent1.setPackage(context.getPackageName());
        intent1.setClass(context, SignInHubActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("config", configuration);
        intent1.putExtra("config", bundle1);
        return intent1;
    }

    public static void signOut(Context context) {
        SwitchCallback.getInstance(context).clearPrefs();
        Set clients = ApiClient.ALL_CLIENTS;
        synchronized (clients) {
        }
        Iterator iterator = clients.iterator();
        // With no registered clients, the manager's counter is bumped and message 10 is placed at
        // the front of its handler queue under the manager lock; nothing happens if no manager
        // exists yet.
        if (!iterator.hasNext()) {
            synchronized (ApiManager.LOCK) {
                ApiManager manager = ApiManager.instance;
                if (manager != null) {
                    manager.counter.incrementAndGet();
                    Handler handler = manager.handler;
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
                }
            }
            return;
        }
        ((ApiClient) iterator.next()).getClass();
        ApiSupport.notSupported();
    }
}
