/*
 * Hands Dagger the MessageDataSource that ServiceFactory builds from the given Context. If that
 * call returns null, checkNotNullFromProvides throws instead of injecting it.
 */
package di;

import android.content.Context;
import app.chat4.MessageDataSource;
import app.di.ServiceFactory;
import dagger.internal.Preconditions;

/** Provides the MessageDataSource binding of AppComponent through ServiceFactory.getMessageDataSource. */
public final class MessageDataSourceFactory {
    private MessageDataSourceFactory() {
    }

    public static MessageDataSource provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getMessageDataSource(context));
    }
}
