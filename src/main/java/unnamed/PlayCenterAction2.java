/*
 * Zero-argument callback that forwards to one PlayCenterViewModel playback method, picked by the
 * id given at construction: 0 rewinds, 1 seeks forward and 2 pauses.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.PlayCenterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayCenterAction2 implements Function0 {
    public final int actionId;
    public final PlayCenterViewModel model;
    public PlayCenterAction2(PlayCenterViewModel playCenterViewModel, int i) {
        this.actionId = i;
        this.model = playCenterViewModel;
    }
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PlayCenterViewModel playCenterViewModel = this.model;
        switch (this.actionId) {
            case 0:
                playCenterViewModel.rewind();
                return unit;
            case 1:
                playCenterViewModel.seekForward();
                return unit;
            case 2:
                playCenterViewModel.pause();
                return unit;
            // Every other id, negative ones included, resumes playback.
            default:
                playCenterViewModel.resume();
                return unit;
        }
    }
}
