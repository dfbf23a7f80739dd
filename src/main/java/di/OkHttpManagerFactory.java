/*
 * Passes the Context to ServiceFactory.createNetworkHelper and hands the OkHttpManager it returns
 * to Dagger. checkNotNullFromProvides throws a NullPointerException if that call returns null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.net2.OkHttpManager;
import dagger.internal.Preconditions;

/** Provides the OkHttpManager binding of AppComponent through ServiceFactory.createNetworkHelper. */
public final class OkHttpManagerFactory {
    private OkHttpManagerFactory() {
    }

    public static OkHttpManager provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createNetworkHelper(context));
    }
}
