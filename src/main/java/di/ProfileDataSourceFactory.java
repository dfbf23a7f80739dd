/*
 * Hands Dagger the ProfileDataSource that ServiceFactory.getProfileDataSource returns for the
 * given Context. checkNotNullFromProvides throws a NullPointerException rather than letting a null
 * be injected.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.profile.ProfileDataSource;
import dagger.internal.Preconditions;

/** Provides the ProfileDataSource binding of AppComponent through ServiceFactory.getProfileDataSource. */
public final class ProfileDataSourceFactory {
    private ProfileDataSourceFactory() {
    }

    public static ProfileDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getProfileDataSource(context));
    }
}
