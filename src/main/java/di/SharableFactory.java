package di;

import app.device.Sharable;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the Sharable binding of AppComponent through ServiceFactory.createServerMgr. */
public final class SharableFactory {
    private SharableFactory() {
    }

    public static Sharable provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createServerMgr());
    }
}
