/*
 * Declares the application's singleton graph as abstract accessors that Dagger implements, then
 * adapts that graph to the provider interfaces the class implements. Each overriding getter
 * forwards to exactly one accessor and adds no logic, so a caller holding only a provider
 * interface receives whatever that binding supplies. Several getter names differ from the type
 * they return, so the method bodies here are where to look up which binding answers which getter.
 */
package app.injection;

import app.api.SignedRequestParams;
import app.chat4.MessageDataSource;
import app.device.AppSignatureHash;
import app.device.DeviceManager;
import app.device.Sharable;
import app.di.CoreProvider;
import app.di.DeviceProvider;
import app.di.LoginProvider;
import app.di.ServiceProvider;
import app.messaging.GrpcChannelMgr;
import app.net2.OkHttpManager;
import app.session.Session;
import app.session.SessionManager;
import app.session.SessionManager2;
import app.state.SessionProvider;
import appdata.PurchaseManager;
import com.valsania.englishradio.EnglishRadioApp;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application-wide component as the application and its entry points see it: it injects
 * EnglishRadioApp, builds retained components, and serves the app/di provider interfaces from its
 * singleton accessors.
 */
public abstract class AppSingletonComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        CoreProvider, DeviceProvider, LoginProvider, ServiceProvider, SessionProvider {

    /**
     * Fills the injected members of the application instance; code that reads those members has to
     * run after this call.
     */
    public abstract void inject(EnglishRadioApp application);

    /**
     * Each accessor below is backed by a binding in the graph, and the getters further down reach
     * the graph only through them.
     */
    public abstract Session session();

    public abstract SessionManager sessionManager();

    public abstract SessionManager provideSessionManager();

    public abstract SignedRequestParams signedRequestParams();

    public abstract AppSignatureHash appSignatureHash();

    public abstract DeviceManager deviceManager();

    public abstract GrpcChannelMgr grpcChannelMgr();

    public abstract PurchaseManager purchaseManager();

    public abstract MessageDataSource messageDataSource();

    public abstract Sharable sharable();

    public abstract OkHttpManager okHttpManager();

    @Override
    public Session getSession() {
        return session();
    }

    @Override
    public AppSignatureHash getVersionMgr() {
        return appSignatureHash();
    }

    @Override
    public DeviceManager getDeviceMgr() {
        return deviceManager();
    }

    @Override
    public GrpcChannelMgr getGrpcServerMgr() {
        return grpcChannelMgr();
    }

    @Override
    public Sharable getServerMgr() {
        return sharable();
    }

    @Override
    public OkHttpManager getNetworkHelper() {
        return okHttpManager();
    }

    @Override
    public SignedRequestParams getLoginInfo() {
        return signedRequestParams();
    }

    /**
     * getSessionMgr and getSessionManager both return SessionManager2 but read two separate
     * accessors, provideSessionManager here and sessionManager below, so the two bindings can be
     * changed independently.
     */
    @Override
    public SessionManager2 getSessionMgr() {
        return provideSessionManager();
    }

    @Override
    public SessionManager2 getSessionManager() {
        return sessionManager();
    }

    @Override
    public PurchaseManager getAppDataRepository() {
        return purchaseManager();
    }

    @Override
    public MessageDataSource getMessageDataSource() {
        return messageDataSource();
    }
}
