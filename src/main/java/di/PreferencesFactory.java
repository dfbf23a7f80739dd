/*
 * Passes the Context to ServiceFactory.getPrefsStore and hands the SharedPrefsSettings it returns
 * to Dagger. It throws through checkNotNullFromProvides when that result is null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;
import prefs.SharedPrefsSettings;

/** Provides the SharedPrefsSettings binding of AppComponent through ServiceFactory.getPrefsStore. */
public final class PreferencesFactory {
    private PreferencesFactory() {
    }

    public static SharedPrefsSettings provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getPrefsStore(context));
    }
}
