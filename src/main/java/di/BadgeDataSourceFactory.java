/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.badge.BadgeDataSource;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the BadgeDataSource binding of AppComponent through ServiceFactory.getBadgeDataSource. */
public final class BadgeDataSourceFactory {
    private BadgeDataSourceFactory() {
    }

    public static BadgeDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getBadgeDataSource(context));
    }
}
