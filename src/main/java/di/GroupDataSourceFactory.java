/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null there.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.group2.GroupDataSource2;
import dagger.internal.Preconditions;

/** Provides the GroupDataSource2 binding of AppComponent through ServiceFactory.getGroupDataSource. */
public final class GroupDataSourceFactory {
    private GroupDataSourceFactory() {
    }

    public static GroupDataSource2 provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getGroupDataSource(context));
    }
}
