/*
 * Passes the Context to ServiceFactory.getUserDatasource and hands the UserDataSource it returns
 * to Dagger. checkNotNullFromProvides throws when that result is null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.user.UserDataSource;
import dagger.internal.Preconditions;

/** Provides the UserDataSource binding of AppComponent through ServiceFactory.getUserDatasource. */
public final class UserDataSourceFactory {
    private UserDataSourceFactory() {
    }

    public static UserDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getUserDatasource(context));
    }
}
