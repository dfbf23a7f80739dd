/*
 * Static provider that needs no context; checkNotNullFromProvides throws if ServiceFactory returns
 * null, so consumers never receive null.
 */
package di;

import app.di.ServiceFactory;
import app.messaging.GrpcChannelMgr;
import dagger.internal.Preconditions;

/** Provides the GrpcChannelMgr binding of AppComponent through ServiceFactory.getGrpcChannelMgr. */
public final class GrpcChannelMgrFactory {
    private GrpcChannelMgrFactory() {
    }

    public static GrpcChannelMgr provide() {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getGrpcChannelMgr());
    }
}
