/*
 * Renders one recommended pick as a row. It looks up the pick's episode, then builds or reuses an
 * open callback and a save callback from the shared screen states. Both go to PickRow along with a
 * flag for whether an entry is currently selected. Each callback is rebuilt only when a check on
 * one of its captured values returns true or the stored value is Empty.SENTINEL.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import unnamed.JsonCodec2;
import unnamed.TextInputClassifier;
import unnamed.RssPodcast;
import unnamed.Empty;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class RadioV2PickRow implements Function2 {
    public final ForYouPick pick;
    public final RadioV2ViewModel radioViewModel;
    public final ForYouViewModel forYouViewModel;
    public final RadioV2Controls radioControls;
    public final MutableState selectionState;
    public final MutableState detailState;
    public final MutableState expandedState;
    public final MutableState browsePathState;
    public final MutableState browseTitleState;
    public final MutableState browseDepthState;
    public final RadioBrowseNode browseNode;
    public final MutableState recentState;
    public final RadioV2Entry openEntry;
    public final ForYouPick initialPick;
    public final MutableState sortState;
    public final MutableState muteState;
    public final MutableState speedState;
    public final SoftwareKeyboardController scrollState;
    public final JsonCodec2 forYouPicks;
    /**
     * Passed through unchanged to PickRow; this class never reads or changes it.
     */
    public final LinkedHashSet knownIds;
    /**
     * Only its nullness is used, to tell PickRow whether an entry is selected.
     */
    public final RadioV2Entry selectedEntry;

    public RadioV2PickRow(RadioV2ViewModel radioViewModel, ForYouPick pick, ForYouViewModel forYouViewModel, RadioV2Controls radioControls, MutableState selectionState, MutableState detailState, MutableState expandedState, MutableState browsePathState, MutableState browseTitleState, MutableState browseDepthState, RadioBrowseNode browseNode, MutableState recentState, RadioV2Entry openEntry, ForYouPick initialPick, MutableState sortState, MutableState muteState, MutableState speedState, SoftwareKeyboardController scrollState, JsonCodec2 forYouPicks, LinkedHashSet knownIds, RadioV2Entry selectedEntry) {
        this.pick = pick;
        this.radioViewModel = radioViewModel;
        this.forYouViewModel = forYouViewModel;
        this.radioControls = radioControls;
        this.selectionState = selectionState;
        this.detailState = detailState;
        this.expandedState = expandedState;
        this.browsePathState = browsePathState;
        this.browseTitleState = browseTitleState;
        this.browseDepthState = browseDepthState;
        this.browseNode = browseNode;
        this.recentState = recentState;
        this.openEntry = openEntry;
        this.initialPick = initialPick;
        this.sortState = sortState;
        this.muteState = muteState;
        this.speedState = speedState;
        this.scrollState = scrollState;
        this.forYouPicks = forYouPicks;
        this.knownIds = knownIds;
        this.selectedEntry = selectedEntry;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int changed = (Integer) o2;
        String key = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
            // Looked up on every invocation rather than stored, so a change in the view model
            // shows up on the next call.
            RssPodcast episode = this.radioViewModel.findEpisode(this.pick);
            // Lists exactly the eight values the open action captures, so the action is rebuilt
            // when any of them changes.
            boolean openChanged = composer.changed(this.selectionState) | composer.changed(this.detailState) | composer.changed(this.expandedState) | composer.changed(this.browsePathState) | composer.changed(this.browseTitleState) | composer.changed(this.browseDepthState) | composer.changedInstance(this.browseNode) | composer.changed(this.recentState);
            Object openAction = composer.rememberedValue();
            TextInputClassifier empty = Empty.SENTINEL;
            if (openChanged || openAction == empty) {
                openAction = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$1$1$1(browseNode, selectionState, detailState, expandedState, browsePathState, browseTitleState, browseDepthState, recentState);
                composer.updateRememberedValue(openAction);
            }
            // The stored action is used as a no-argument callback.
            Function0 onOpen = (Function0) (KFunction) openAction;

            // Checks all sixteen values the save action captures; the open action's states are
            // included because saving also updates browsing and selection state.
            boolean saveChanged = composer.changedInstance(this.openEntry) | composer.changedInstance(this.radioViewModel) | composer.changedInstance(this.initialPick) | composer.changed(this.sortState) | composer.changed(this.muteState) | composer.changed(this.browsePathState) | composer.changedInstance(this.browseNode) | composer.changed(this.speedState) | composer.changed(this.browseTitleState) | composer.changedInstance(this.forYouViewModel) | composer.changed(this.scrollState) | composer.changed(this.browseDepthState) | composer.changed(this.detailState) | composer.changed(this.expandedState) | composer.changed(this.selectionState) | composer.changedInstance(this.forYouPicks);
            Object saveAction = composer.rememberedValue();
            if (saveChanged || saveAction == empty) {
                saveAction = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$1$2$1(openEntry, initialPick, browseNode, forYouViewModel, radioViewModel, sortState, muteState, browsePathState, speedState, browseTitleState, scrollState, forYouPicks, browseDepthState, detailState, expandedState, selectionState);
                composer.updateRememberedValue(saveAction);
            }
            // The stored action is used as a two-argument callback.
            Function2 onSave = (Function2) (KFunction) saveAction;

            boolean noSelection = this.selectedEntry == null;
            // Combines the $stable values of the argument types, shifted by 3, 9 and 12, with
            // fixed bits. If every $stable were 0 the result would be 384 | 262144 = 262528.
            int flags = ForYouPick.$stable | 384 | (RssPodcast.$stable << 3) | (RadioV2ViewModel.$stable << 9) | (ForYouViewModel.$stable << 12) | 262144;
            // The 16.0F here matches the horizontal inset used by the page column.
            RadioV2ScreenKt.PickRow(this.pick, episode, 16.0F, this.radioViewModel, this.forYouViewModel, this.radioControls, onOpen, onSave, this.knownIds, noSelection, composer, flags, 0);
        } else {
            // Taken when the guard is false; no episode lookup or callback work happens on this
            // path.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
