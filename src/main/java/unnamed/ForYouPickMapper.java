/*
 * Turns a pick or a feed entry into labels through ForYouState.buildPickLabels, and mode chooses
 * which input type is expected. The station name is looked up by radio ID in the browse state's
 * map, with the view model's getStationForPick as a fallback. If neither yields a station, the
 * name passed is null.
 */
package unnamed;

import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.ForYouState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ForYouPickMapper implements Function1 {
    public final RadioV2ViewModel viewModel;
    public final State browseState;
    public final int mode;

    public ForYouPickMapper(RadioV2ViewModel radioV2ViewModel, State browseState, int i) {
        this.mode = i;
        this.viewModel = radioV2ViewModel;
        this.browseState = browseState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ForYouState forYouState = ForYouState.INSTANCE;
        String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        State browseState = this.browseState;
        RadioV2ViewModel radioV2ViewModel = this.viewModel;
        // Mode 0 expects a ForYouPick, passes no feed ID and uses 14 as the last argument. Any
        // other mode expects a RadioV2Entry, takes its pick and feed ID, and uses 12. A null input
        // throws at getClass before any lookup, and a wrong input type throws ClassCastException.
        switch (this.mode) {
            case 0:
                ForYouPick forYouPick = (ForYouPick) obj;
                forYouPick.getClass();
                CatalogEntry obj2 = (CatalogEntry) ((Map) browseState.getValue()).get(forYouPick.getRadioID());
                if (obj2 == null) {
                    obj2 = radioV2ViewModel.getStationForPick(forYouPick);
                }
                return ForYouState.buildPickLabels(forYouState, forYouPick, null, null, null, obj2 != null ? obj2.getName() : null, 14);
            default:
                RadioV2Entry radioV2Entry = (RadioV2Entry) obj;
                radioV2Entry.getClass();
                ForYouPick pick = radioV2Entry.getPick();
                CatalogEntry obj3 = (CatalogEntry) ((Map) browseState.getValue()).get(pick.getRadioID());
                if (obj3 == null) {
                    obj3 = radioV2ViewModel.getStationForPick(pick);
                }
                return ForYouState.buildPickLabels(forYouState, pick, radioV2Entry.getFeedID(), null, null, obj3 != null ? obj3.getName() : null, 12);
        }
    }
}
