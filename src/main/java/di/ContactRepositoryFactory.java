/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null there.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.repository.ContactRepository;
import dagger.internal.Preconditions;

/** Provides the ContactRepository binding of AppComponent through ServiceFactory.getContactRepository. */
public final class ContactRepositoryFactory {
    private ContactRepositoryFactory() {
    }

    public static ContactRepository provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getContactRepository(context));
    }
}
