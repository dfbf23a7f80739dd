/*
 * Click handler that toggles audio playback of a URL through shared state holders. When play is
 * disabled, it runs the fallback action instead. The first click with no player creates one, marks
 * loading, and prepares the player asynchronously, while later clicks pause or start that stored
 * player. The handler always returns Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import android.media.MediaPlayer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class PlayToggleAction implements Function0 {
    public final boolean $playEnabled;
    public final Function0 $clickElsewhere;
    public final MutableState $playerState;
    public final MutableState $isPlaying;
    public final MutableState $isLoading;
    public final String $url;

    public PlayToggleAction(boolean z, Function0 function0, MutableState mediaPlayerState, MutableState isPlaying, MutableState isLoading, String str) {
        this.$playEnabled = z;
        this.$clickElsewhere = function0;
        this.$playerState = mediaPlayerState;
        this.$isPlaying = isPlaying;
        this.$isLoading = isLoading;
        this.$url = str;
    }

    @Override
    public final Object invoke() {
        boolean z = this.$playEnabled; // true: toggle playback, false: run the fallback action
        String str = this.$url;
        if (z) {
            MutableState settable_state_media_player = this.$playerState;
            MutableState settable_state_is_playing = this.$isPlaying;
            MutableState settable_state_is_loading = this.$isLoading;
            MediaPlayer MediaPlayer = (MediaPlayer) settable_state_media_player.getValue();
            int i = 0;
            // A stored player means a previous click already created one, so this click only flips
            // between pause and start and mirrors the result in the playing state.
            if (MediaPlayer != null) {
                if (((Boolean) settable_state_is_loading.getValue()).booleanValue()) {
                    return kotlin.Unit.INSTANCE;
                }
                boolean is_playing = ((Boolean) settable_state_is_playing.getValue()).booleanValue();
                if (is_playing) {
                    MediaPlayer.pause();
                    settable_state_is_playing.setValue(Boolean.FALSE);
                } else {
                    MediaPlayer.start();
                    settable_state_is_playing.setValue(Boolean.TRUE);
                }
            } else {
                // Loading is marked before preparation starts, so the UI reflects the wait at
                // once.
                settable_state_is_loading.setValue(Boolean.TRUE);
                MediaPlayer player = new MediaPlayer();
                Object result;
                try {
                    Result.Companion companion = Result.Companion;
                    player.setDataSource(str);
                    // The prepared, completion and error listeners each receive the loading and
                    // playing state holders.
                    player.setOnPreparedListener(new PlayerPreparedListener(i, settable_state_is_loading, settable_state_is_playing));
                    player.setOnCompletionListener(new PlayerCompletionListener(settable_state_is_playing, i));
                    player.setOnErrorListener(new PlayerErrorListener(i, settable_state_is_loading, settable_state_is_playing));
                    // prepareAsync returns before preparation finishes, and the listeners report
                    // the outcome later.
                    player.prepareAsync();
                    // The player is stored only after every setup call succeeds. If any step
                    // throws, the state stays null and the next click tries again from scratch.
                    settable_state_media_player.setValue(player);
                    result = Results.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion1 = Result.Companion;
                    result = Results.constructor_impl(ResultKt.createFailure(th));
                }
                // On failure, both flags are reset and the half-built player is released. Any
                // error from release is swallowed.
                if (Results.exceptionOrNull_impl(result) != null) {
                    settable_state_is_loading.setValue(Boolean.FALSE);
                    settable_state_is_playing.setValue(Boolean.FALSE);
                    try {
                        player.release();
                        Results.constructor_impl(Unit.INSTANCE);
                    } catch (Throwable th2) {
                        Result.Companion companion2 = Result.Companion;
                        Results.constructor_impl(ResultKt.createFailure(th2));
                    }
                }
            }
        } else {
            this.$clickElsewhere.invoke();
        }
        Unit Unit = kotlin.Unit.INSTANCE;
        return Unit;
    }
}
