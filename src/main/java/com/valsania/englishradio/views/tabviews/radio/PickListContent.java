/*
 * Composes the For You pick list. It starts an effect keyed on the picks' ids, filters the
 * selected nodes down to the supported ones, and hands them, together with the picks and three
 * remembered callbacks, to PickList. Each callback is stored in the composer's slot table and
 * rebuilt only when the states or instances it captures report a change, so the remember steps
 * must keep their order between passes. queueState and queueState2 are separate holders used by
 * different callbacks.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;
import unnamed.DisposableEffect;
import unnamed.Empty;
import unnamed.ForYouPickMapper;
import unnamed.JsonCodec2;
import unnamed.NodeSelectCallback;
import unnamed.TextInputClassifier;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class PickListContent implements Function2 {
    public final List picks;
    public final RadioV2ViewModel viewModel;
    public final State pinnedPages;
    public final MutableState playState;
    public final MutableState favoriteState;
    public final MutableState queueState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState sleepState;
    public final SoftwareKeyboardController listState;
    public final MutableState sortState;
    public final RadioBrowseNode node;
    public final MutableState selectedState;
    public final RadioV2Entry entry;
    public final MutableState bannerState;
    public final MutableState featuredState;
    public final MutableState queueState2;
    public final JsonCodec2 actions;

    public PickListContent(List picks, RadioV2ViewModel viewModel, State pinnedPages, MutableState playState,
            MutableState favoriteState, MutableState queueState, MutableState loadingState,
            MutableState errorState, MutableState sleepState, SoftwareKeyboardController listState, MutableState sortState,
            RadioBrowseNode node, MutableState selectedState, RadioV2Entry entry, MutableState bannerState,
            MutableState featuredState, MutableState queueState2, JsonCodec2 actions) {
        this.picks = picks;
        this.viewModel = viewModel;
        this.pinnedPages = pinnedPages;
        this.playState = playState;
        this.favoriteState = favoriteState;
        this.queueState = queueState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.sleepState = sleepState;
        this.listState = listState;
        this.sortState = sortState;
        this.node = node;
        this.selectedState = selectedState;
        this.entry = entry;
        this.bannerState = bannerState;
        this.featuredState = featuredState;
        this.queueState2 = queueState2;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        // A mask whose low two bits are 2 lets the composer skip this body and keep the previous
        // output.
        if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
            List picks = this.picks;
            // One id is collected per pick, in pick order, with duplicates kept. An empty pick
            // list gives an empty key list.
            ArrayList pickIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(picks, 10));
            Iterator iterator = picks.iterator();
            while (iterator.hasNext()) {
                pickIds.add(((ForYouPick) iterator.next()).getId());
            }
            RadioV2ViewModel viewModel = this.viewModel;
            // The effect block is rebuilt when the view model or the picks list instance changes.
            // This is separate from the id list used as the effect's key.
            boolean effectInvalid = composer.changedInstance(viewModel) | composer.changedInstance(picks);
            Object rememberedEffect = composer.rememberedValue();
            TextInputClassifier empty = Empty.MARKER;
            if (effectInvalid || rememberedEffect == empty) {
                rememberedEffect = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$4$1$2$2$1(viewModel, picks, null);
                composer.updateRememberedValue(rememberedEffect);
            }
            // Re-runs whenever the set of pick ids changes
            DisposableEffect.launchedEffect(composer, pickIds, (Function2) rememberedEffect);
            MutableState selectedState = this.selectedState;
            // The cast requires selectedState to hold a non-null List whose items are
            // RadioBrowseNode. A null value would fail at the loop.
            Iterable selectedNodes = (List) selectedState.getValue();
            ArrayList featuredNodes = new ArrayList<>();
            for (Object item : selectedNodes) {
                // Unsupported nodes are dropped, so PickList can receive fewer featured nodes than
                // selectedState holds. For example, three selected nodes with one unsupported give
                // two.
                if (((RadioBrowseNode) item).isSupported()) {
                    featuredNodes.add(item);
                }
            }
            State pinnedPages = this.pinnedPages;
            // The pick mapper depends only on the pinned-pages state and the view model.
            boolean pickInvalid = composer.changed(pinnedPages) | composer.changedInstance(viewModel);
            Object rememberedPick = composer.rememberedValue();
            if (pickInvalid || rememberedPick == empty) {
                rememberedPick = new ForYouPickMapper(viewModel, pinnedPages, 0);
                composer.updateRememberedValue(rememberedPick);
            }
            Function1 onPick = (Function1) rememberedPick;
            MutableState playState = this.playState;
            MutableState favoriteState = this.favoriteState;
            MutableState queueState = this.queueState;
            MutableState loadingState = this.loadingState;
            MutableState errorState = this.errorState;
            MutableState sleepState = this.sleepState;
            // The callback passed as PickList's fourth argument captures six states and is rebuilt
            // whenever any of them changes. The non-short-circuit | runs every changed call so
            // each slot records its value.
            boolean openInvalid = composer.changed(playState) | composer.changed(favoriteState)
                    | composer.changed(queueState) | composer.changed(loadingState) | composer.changed(errorState)
                    | composer.changed(sleepState);
            Object rememberedOpen = composer.rememberedValue();
            if (openInvalid || rememberedOpen == empty) {
                RadioV2ScreenKt$RadioV2Screen$15$1$2$1$4$1$2$5$1 open = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$4$1$2$5$1(
                        playState, favoriteState, queueState, loadingState, errorState, sleepState);
                composer.updateRememberedValue(open);
                rememberedOpen = open;
            }
            Function1 onFavoriteToggle = (Function1) rememberedOpen;
            SoftwareKeyboardController listState = this.listState;
            MutableState sortState = this.sortState;
            RadioBrowseNode node = this.node;
            RadioV2Entry entry = this.entry;
            MutableState bannerState = this.bannerState;
            MutableState featuredState = this.featuredState;
            MutableState queueState2 = this.queueState2;
            JsonCodec2 actions = this.actions;
            // The select callback has thirteen inputs. It mixes state comparisons with instance
            // comparisons for node, entry and actions, so a new object for any of those replaces
            // it.
            boolean selectInvalid = composer.changed(listState) | composer.changed(loadingState)
                    | composer.changed(sortState) | composer.changed(errorState) | composer.changedInstance(node)
                    | composer.changed(selectedState) | composer.changed(sleepState)
                    | composer.changedInstance(entry) | composer.changed(favoriteState)
                    | composer.changed(bannerState) | composer.changed(featuredState)
                    | composer.changed(queueState2) | composer.changedInstance(actions);
            Object rememberedSelect = composer.rememberedValue();
            if (selectInvalid || rememberedSelect == empty) {
                NodeSelectCallback callback = new NodeSelectCallback(listState, node, entry, actions, loadingState,
                        sortState, errorState, selectedState, sleepState, favoriteState, bannerState, featuredState,
                        queueState2, 0);
                composer.updateRememberedValue(callback);
                rememberedSelect = callback;
            }
            // All three callbacks are read back from the slot table. When none of their inputs
            // changed, PickList receives the same instances as on the previous pass.
            RadioV2ScreenKt.PickList(featuredNodes, picks, onPick, onFavoriteToggle, (Function1) rememberedSelect,
                    composer, 0);
        } else {
            // On a skipped pass nothing here runs, including the id collection and the node
            // filtering.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
