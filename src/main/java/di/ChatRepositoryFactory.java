/*
 * Static provider that passes the context to ServiceFactory; checkNotNullFromProvides throws on a
 * null result instead of injecting null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.chat.repository.ChatRepository;
import dagger.internal.Preconditions;

/** Provides the ChatRepository binding of AppComponent through ServiceFactory.getChatRepository. */
public final class ChatRepositoryFactory {
    private ChatRepositoryFactory() {
    }

    public static ChatRepository provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.getChatRepository(context));
    }
}
