/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.device.DeviceManager;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the DeviceManager binding of AppComponent through ServiceFactory.getDeviceManager. */
public final class DeviceManagerFactory {
    private DeviceManagerFactory() {
    }

    public static DeviceManager provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getDeviceManager(context));
    }
}
