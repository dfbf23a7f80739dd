/*
 * Static provider that returns what ServiceFactory creates; checkNotNullFromProvides throws if
 * that is null, so consumers never receive null.
 */
package di;

import app.billing.api.AppDataProvider;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the AppDataProvider binding of AppComponent through ServiceFactory.createAppDataProvider. */
public final class AppDataProviderFactory {
    private AppDataProviderFactory() {
    }

    public static AppDataProvider provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createAppDataProvider());
    }
}
