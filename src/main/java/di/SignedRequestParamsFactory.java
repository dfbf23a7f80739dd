/*
 * Builds the SignedRequestParams from an AppSignatureHash, the DeviceManager and the Session, each
 * a binding that Dagger resolves first. They are passed in that order to createLoginInfo, and a
 * null result makes checkNotNullFromProvides throw.
 */
package di;

import app.api.SignedRequestParams;
import app.device.AppSignatureHash;
import app.device.DeviceManager;
import app.di.ServiceFactory;
import app.session.Session;
import dagger.internal.Preconditions;

/** Provides the SignedRequestParams binding of AppComponent through ServiceFactory.createLoginInfo. */
public final class SignedRequestParamsFactory {
    private SignedRequestParamsFactory() {
    }

    public static SignedRequestParams provide(AppSignatureHash versionMgr, DeviceManager deviceMgr, Session session) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createLoginInfo(versionMgr, deviceMgr, session));
    }
}
