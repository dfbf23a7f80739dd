/*
 * Passes the Context to ServiceFactory.getRadioDataSource and hands the RadioDataSource it returns
 * to Dagger. A null result makes checkNotNullFromProvides throw rather than inject null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.radio2.RadioDataSource;
import dagger.internal.Preconditions;

/** Provides the RadioDataSource binding of AppComponent through ServiceFactory.getRadioDataSource. */
public final class RadioDataSourceFactory {
    private RadioDataSourceFactory() {
    }

    public static RadioDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getRadioDataSource(context));
    }
}
