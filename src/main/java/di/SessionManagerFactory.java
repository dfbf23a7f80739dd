/*
 * Hands Dagger the SessionManager2 from ServiceFactory.getSessionMgr, which needs no arguments.
 * checkNotNullFromProvides throws if that call returns null.
 */
package di;

import app.di.ServiceFactory;
import app.session.SessionManager2;
import dagger.internal.Preconditions;

/** Provides the SessionManager2 binding of AppComponent through ServiceFactory.getSessionMgr. */
public final class SessionManagerFactory {
    private SessionManagerFactory() {
    }

    public static SessionManager2 provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getSessionMgr());
    }
}
