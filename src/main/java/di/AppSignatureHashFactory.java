/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.device.AppSignatureHash;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the AppSignatureHash binding of AppComponent through ServiceFactory.createVersionMgr. */
public final class AppSignatureHashFactory {
    private AppSignatureHashFactory() {
    }

    public static AppSignatureHash provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createVersionMgr(context));
    }
}
