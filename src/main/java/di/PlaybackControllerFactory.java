/*
 * Builds the PlaybackController for Dagger by passing the Context to
 * ServiceFactory.createAudioManager. checkNotNullFromProvides turns a null result into a
 * NullPointerException rather than an injected null.
 */
package di;

import android.content.Context;
import app.di.ServiceFactory;
import app.playback.PlaybackController;
import dagger.internal.Preconditions;

/** Provides the PlaybackController binding of AppComponent through ServiceFactory.createAudioManager. */
public final class PlaybackControllerFactory {
    private PlaybackControllerFactory() {
    }

    public static PlaybackController provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createAudioManager(context));
    }
}
