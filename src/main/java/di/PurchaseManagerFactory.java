/*
 * Builds the PurchaseManager from three bindings that Dagger resolves first: an AppDataProvider,
 * the Session and a Sharable. All three are passed unchanged to createAppDataRepository, and a
 * null result makes checkNotNullFromProvides throw.
 */
package di;

import app.billing.api.AppDataProvider;
import app.device.Sharable;
import app.di.ServiceFactory;
import app.session.Session;
import appdata.PurchaseManager;
import dagger.internal.Preconditions;

/** Provides the PurchaseManager binding of AppComponent through ServiceFactory.createAppDataRepository. */
public final class PurchaseManagerFactory {
    private PurchaseManagerFactory() {
    }

    public static PurchaseManager provide(AppDataProvider appDataProvider, Session session, Sharable serverMgr) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createAppDataRepository(appDataProvider, session, serverMgr));
    }
}
