/*
 * Tears down a MediaPlayer held in shared state when disposed: it stops and releases whatever
 * player the state currently holds, then clears that state and sets both flag states to false. The
 * mode chooses between two branches that carry out the same steps.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import android.media.MediaPlayer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class MediaPlayerReleaseTask implements EffectResult {

    public final int mode;
    public final MutableState playerState;
    public final MutableState firstFlagState;
    public final MutableState secondFlagState;

    public MediaPlayerReleaseTask(EffectScope scope, MutableState playerState, MutableState firstFlagState, MutableState secondFlagState, int mode) {
        this.mode = mode;
        this.playerState = playerState;
        this.firstFlagState = firstFlagState;
        this.secondFlagState = secondFlagState;
    }

    @Override
    public final void dispose() {
        switch (mode) {
            case 0:
                try {
                    Result.Companion companion = Result.Companion;
                    // The state is read again before stop and again before release, and a null
                    // value skips the call, so disposing with no player only resets the states.
                    MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
                    if (mediaPlayer != null) mediaPlayer.stop();
                    MediaPlayer mediaPlayer2 = (MediaPlayer) playerState.getValue();
                    if (mediaPlayer2 != null) mediaPlayer2.release();
                    Result.constructor_impl(mediaPlayer2 != null ? Unit.INSTANCE : null);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th));
                }
                // Clearing the player reference after release means later reads never see a
                // released player; both flags go false together with it.
                playerState.setValue(null);
                firstFlagState.setValue(false);
                secondFlagState.setValue(false);
                return;
            default:
                try {
                    Result.Companion companion3 = Result.Companion;
                    MediaPlayer mediaPlayer3 = (MediaPlayer) playerState.getValue();
                    if (mediaPlayer3 != null) mediaPlayer3.stop();
                    MediaPlayer mediaPlayer4 = (MediaPlayer) playerState.getValue();
                    if (mediaPlayer4 != null) mediaPlayer4.release();
                    Result.constructor_impl(mediaPlayer4 != null ? Unit.INSTANCE : null);
                } catch (Throwable th2) {
                    Result.Companion companion4 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th2));
                }
                playerState.setValue(null);
                firstFlagState.setValue(false);
                secondFlagState.setValue(false);
                return;
        }
    }
}
