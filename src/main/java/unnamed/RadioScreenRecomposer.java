/*
 * Re-invokes a composable with captured arguments, as a Function2 of a Composer and an Integer.
 * The variant, taken from the adId parameter, picks ModifierExtensions2.render for 0 or 1 and
 * RadioV2DownloadButton for any other value.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class RadioScreenRecomposer implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final boolean value;
    public final int label;
    public final int data;

    public RadioScreenRecomposer(Object requiredOrientation, Object screenSetting, boolean dualMode, int flag, int value, int adId) {
        this.variant = adId;
        this.first = requiredOrientation;
        this.second = screenSetting;
        this.value = dualMode;
        this.label = flag;
        this.data = value;
    }

    /**
     * The Integer argument must be non-null. Its value does not reach the composables, which get
     * flags built from label instead.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0: {
                String questionMetaData = (String) this.first;
                Modifier serverUrl =  (Modifier) this.second;
                // Bit 1 is always set in the flags passed on: a label of 6 gives
                // updateChangedFlags(7). data is passed unchanged as the last argument.
                int changedFlags = LabelComposable.updateChangedFlags(this.label | 1);
                ModifierExtensions2.render(questionMetaData, serverUrl, this.value, (Composer) obj, changedFlags, this.data);
                return Unit.INSTANCE;
            }
            case 1: {
                String questionMetaData = (String) this.first;
                Modifier serverUrl =  (Modifier) this.second;
                int changedFlags = LabelComposable.updateChangedFlags(this.label | 1);
                ModifierExtensions2.render(questionMetaData,serverUrl, this.value, (Composer) obj, changedFlags, this.data);
                return Unit.INSTANCE;
            }
        }
        // Here first must be a PlaybackState and second a RadioV2ViewModel; in variants 0 and 1
        // they must be a String and a Modifier.
        PlaybackState playbackState = (PlaybackState) this.first;
        RadioV2ViewModel _settableState = (RadioV2ViewModel) this.second;
        int changedFlags = LabelComposable.updateChangedFlags(this.label | 1);
        RadioV2ScreenKt.RadioV2DownloadButton(playbackState, _settableState, this.value, (Composer) obj, changedFlags, this.data);
        return Unit.INSTANCE;
    }
}
