package di;

import app.di.ServiceFactory;
import app.session.Session;
import dagger.internal.Preconditions;

/** Provides the Session binding of AppComponent through ServiceFactory.getSession. */
public final class SessionFactory {
    private SessionFactory() {
    }

    public static Session provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getSession());
    }
}
