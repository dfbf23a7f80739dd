/*
 * Watches the radio screen's lifecycle and acts only on ON_RESUME; every other event is ignored.
 * On resume it restores screen state through RadioV2ScreenKt.restoreState using every held state
 * object. It then hides the pick when the position holder reads 0, refreshes the pinned pages,
 * reloads the catalog with false and refreshes the for-you view model. The constructor only stores
 * references, so these state objects are shared with whoever created the observer.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel;
import com.valsania.englishradio.views.tabviews.radio.RadioV2PinnedPages;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;
import androidx.compose.runtime.MutableState;

public final class RadioV2LifecycleObserver implements LifecycleEventObserver {
    public final RadioV2ViewModel radioViewModel;
    public final ForYouViewModel viewModel;
    public final GrpcSyncRadioClient activity;
    public final PositionHolder stateHolder;
    public final MutableState pickVisible;
    public final MutableState pinnedState;
    public final MutableState scrollState;
    public final MutableState refreshState;
    public final MutableState pendingState;
    public final MutableState readyState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState selectedState;

    /**
     * Parameters come in a different order from the field declarations, and restoreState is called
     * in this parameter order, so callers must match arguments by position.
     */
    public RadioV2LifecycleObserver(RadioV2ViewModel radioViewModel, ForYouViewModel viewModel, GrpcSyncRadioClient activity, PositionHolder stateHolder, MutableState pickVisible, MutableState pinnedState, MutableState loadingState, MutableState errorState, MutableState selectedState, MutableState scrollState, MutableState refreshState, MutableState pendingState, MutableState readyState) {
        this.radioViewModel = radioViewModel;
        this.viewModel = viewModel;
        this.activity = activity;
        this.stateHolder = stateHolder;
        this.pickVisible = pickVisible;
        this.pinnedState = pinnedState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selectedState = selectedState;
        this.scrollState = scrollState;
        this.refreshState = refreshState;
        this.pendingState = pendingState;
        this.readyState = readyState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        if (event == Lifecycle.Event.ON_RESUME) {
            // Runs before the zero check below, so that check reads the state as the restore left
            // it.
            RadioV2ScreenKt.restoreState(activity, radioViewModel, stateHolder, pickVisible, pinnedState, loadingState, errorState, selectedState, scrollState, refreshState, pendingState, readyState);
            // Assumes the PositionHolder is a TimeHolder; any other implementation throws
            // ClassCastException.
            if (((TimeHolder) stateHolder).getValue() == 0) {
                pickVisible.setValue(false);
            }
            RadioV2PinnedPages.INSTANCE.refresh();
            radioViewModel.loadCatalog(false);
            viewModel.refresh();
        }
    }
}
