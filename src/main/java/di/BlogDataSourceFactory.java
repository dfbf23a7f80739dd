/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.blog2.BlogDataSource;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the BlogDataSource binding of AppComponent through ServiceFactory.getBlogDataSource. */
public final class BlogDataSourceFactory {
    private BlogDataSourceFactory() {
    }

    public static BlogDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getBlogDataSource(context));
    }
}
