/*
 * Builds the PlaybackManager from a Context and a PlaybackController that is itself a binding, so
 * Dagger resolves the PlaybackController first. A null from createRadioPlayer makes
 * checkNotNullFromProvides throw.
 */
package di;

import android.content.Context;
import app.device.PlaybackManager;
import app.di.ServiceFactory;
import app.playback.PlaybackController;
import dagger.internal.Preconditions;

/** Provides the PlaybackManager binding of AppComponent through ServiceFactory.createRadioPlayer. */
public final class PlaybackManagerFactory {
    private PlaybackManagerFactory() {
    }

    public static PlaybackManager provide(Context context, PlaybackController playbackController) {
        return Preconditions.checkNotNullFromProvides(ServiceFactory.INSTANCE.createRadioPlayer(context, playbackController));
    }
}
