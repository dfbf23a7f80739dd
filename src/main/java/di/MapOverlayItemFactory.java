/*
 * Static provider that passes the context to ServiceFactory's location getter;
 * checkNotNullFromProvides throws on a null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;
import location.MapOverlayItem;

/** Provides the MapOverlayItem binding of AppComponent through ServiceFactory.getLocationMgr. */
public final class MapOverlayItemFactory {
    private MapOverlayItemFactory() {
    }

    public static MapOverlayItem provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getLocationMgr(context));
    }
}
