/*
 * Hands Dagger the MessagingService from ServiceFactory.getGrpcMgr, which takes no arguments. A
 * null result makes checkNotNullFromProvides throw instead of being injected.
 */
package di;

import app.di.ServiceFactory;
import app.messaging.MessagingService;
import dagger.internal.Preconditions;

/** Provides the MessagingService binding of AppComponent through ServiceFactory.getGrpcMgr. */
public final class MessagingServiceFactory {
    private MessagingServiceFactory() {
    }

    public static MessagingService provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getGrpcMgr());
    }
}
