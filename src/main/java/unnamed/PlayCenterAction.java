/*
 * Callback on a PlayCenterViewModel that branches on the action code. Code 0 calls stop and sets
 * the state to true; any other code passes the state's value to playItem.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.valsania.englishradio.views.tabviews.radio.PlayCenterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class PlayCenterAction implements Function0 {
    public final PlayCenterViewModel labeled;
    public final MutableState checkData;
    public final int action;

    public PlayCenterAction(PlayCenterViewModel danmuController, MutableState danmuEnabled,int flag) {
        this.action = flag;
        this.labeled = danmuController;
        this.checkData = danmuEnabled;
    }


    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                this.labeled.stop();
                this.checkData.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
        // For non-zero actions checkData must hold a MediaItem, or the cast throws
        // ClassCastException; action 0 stores a Boolean in it instead.
        app.playback.model.MediaItem playbackItem = (app.playback.model.MediaItem) this.checkData.getValue();
        this.labeled.playItem(playbackItem);
        return Unit.INSTANCE;
    }
}
