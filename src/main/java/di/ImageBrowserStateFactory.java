/*
 * Static provider that passes the context to ServiceFactory's image-browser getter;
 * checkNotNullFromProvides throws on a null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.imagebrowser.ImageBrowserState;
import dagger.internal.Preconditions;

/** Provides the ImageBrowserState binding of AppComponent through ServiceFactory.getImageBrowserDataSource. */
public final class ImageBrowserStateFactory {
    private ImageBrowserStateFactory() {
    }

    public static ImageBrowserState provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getImageBrowserDataSource(context));
    }
}
