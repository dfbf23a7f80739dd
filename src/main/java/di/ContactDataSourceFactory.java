/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null there.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import contact.ContactDataSource;
import dagger.internal.Preconditions;

/** Provides the ContactDataSource binding of AppComponent through ServiceFactory.getContactDataSource. */
public final class ContactDataSourceFactory {
    private ContactDataSourceFactory() {
    }

    public static ContactDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getContactDataSource(context));
    }
}
