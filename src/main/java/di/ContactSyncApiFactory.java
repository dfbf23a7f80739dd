/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.contacts3.ContactSyncApi;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the ContactSyncApi binding of AppComponent through ServiceFactory.getSnsDataSource. */
public final class ContactSyncApiFactory {
    private ContactSyncApiFactory() {
    }

    public static ContactSyncApi provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getSnsDataSource(context));
    }
}
