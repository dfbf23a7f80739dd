/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null there.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.repository.GroupRepository;
import dagger.internal.Preconditions;

/** Provides the GroupRepository binding of AppComponent through ServiceFactory.getGroupRepository. */
public final class GroupRepositoryFactory {
    private GroupRepositoryFactory() {
    }

    public static GroupRepository provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getGroupRepository(context));
    }
}
