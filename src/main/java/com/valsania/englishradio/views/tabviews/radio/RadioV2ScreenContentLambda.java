/*
 * Composes the body of one radio browse page, choosing by the node's kind. A folder gets a header
 * and a list of its supported children. A content node gets the full NodeContent view, and any
 * other node emits an empty group. The captured fields are the screen's shared state holders, view
 * models and callbacks; this lambda only reads them and hands them to the callbacks it builds.
 * Each callback is remembered in the composer's slot table and rebuilt only when one of the inputs
 * it captures reports a change, so the remember steps must run in the same order on every pass.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ArrangementHolder;
import unnamed.ComposeAnimatedContainer;
import unnamed.ComposeNode;
import unnamed.ComposeNodeFactory;
import unnamed.Empty;
import unnamed.Fill;
import unnamed.JsonCodec2;
import unnamed.ModeHandler;
import unnamed.NodeActionCallback;
import unnamed.NodeCallback;
import unnamed.PickSelectCallback;
import unnamed.RowLayout;
import unnamed.ScreenActionHandler;
import unnamed.TextInputClassifier;
import unnamed.Updater;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The composer calls this with itself and a change mask. Every field is final and set once, so
 * showing a different node or a different set of states takes a new instance.
 */
public final class RadioV2ScreenContentLambda implements Function2 {
    public final RadioBrowseNode node;
    public final RadioV2ViewModel viewModel;
    public final RadioV2Controls controls;
    public final MutableState playState;
    public final MutableState favoriteState;
    public final MutableState queueState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState sleepState;
    public final RadioBrowseNode parentNode;
    public final MutableState sortState;
    public final SoftwareKeyboardController listState;
    public final MutableState selectedState;
    public final MutableState bannerState;
    public final RadioV2Entry entry;
    public final MutableState featuredState;
    public final JsonCodec2 actions;
    public final ForYouPick pick;
    public final ForYouViewModel forYouViewModel;
    public final ScreenActionHandler actionHandler;
    public final List picks;
    public final MutableState pickState;
    public final MutableState pendingState;

    public RadioV2ScreenContentLambda(RadioBrowseNode node, RadioV2ViewModel viewModel, RadioV2Controls controls,
            MutableState playState, MutableState favoriteState, MutableState queueState,
            MutableState loadingState, MutableState errorState, MutableState sleepState,
            RadioBrowseNode parentNode, MutableState sortState, SoftwareKeyboardController listState,
            MutableState selectedState, MutableState bannerState, RadioV2Entry entry,
            MutableState featuredState, JsonCodec2 actions, ForYouPick pick, ForYouViewModel forYouViewModel,
            ScreenActionHandler actionHandler, List picks, MutableState pickState, MutableState pendingState) {
        this.node = node;
        this.viewModel = viewModel;
        this.controls = controls;
        this.playState = playState;
        this.favoriteState = favoriteState;
        this.queueState = queueState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.sleepState = sleepState;
        this.parentNode = parentNode;
        this.sortState = sortState;
        this.listState = listState;
        this.selectedState = selectedState;
        this.bannerState = bannerState;
        this.entry = entry;
        this.featuredState = featuredState;
        this.actions = actions;
        this.pick = pick;
        this.forYouViewModel = forYouViewModel;
        this.actionHandler = actionHandler;
        this.picks = picks;
        this.pickState = pickState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        // The low two bits of the mask decide whether this pass may be skipped. With a mask of 2
        // the second argument is false and the composer may jump to the group end. With 0, 1 or 3
        // it is true and the body runs.
        if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
            RadioBrowseNode node = this.node;
            boolean isFolder = node.isFolder();
            MutableState playState = this.playState;
            MutableState favoriteState = this.favoriteState;
            MutableState queueState = this.queueState;
            MutableState loadingState = this.loadingState;
            MutableState errorState = this.errorState;
            MutableState sleepState = this.sleepState;
            RadioBrowseNode parentNode = this.parentNode;
            MutableState sortState = this.sortState;
            MutableState featuredState = this.featuredState;
            // Each remembered value is compared with this marker to detect a slot that has not
            // been written yet, which is what happens on the first composition.
            TextInputClassifier empty = Empty.MARKER;
            if (isFolder) {
                // Each branch opens its own replace group with a distinct key. This keeps the slot
                // contents of the folder, content and fallback layouts apart when the same
                // position shows a node of another kind.
                composer.startReplaceGroup(1800452611);
                // Emits the column layout node holding the header and the child list
                MeasurePolicy measurePolicy = RowLayout.measurePolicy(ArrangementHolder.TOP, ModeHandler.LEFT_EDGE,
                        composer, 0);
                int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier modifier = ComposeAnimatedContainer.materializeModifier(composer, Fill.EMPTY);
                Function0 factory = ComposeNode.CONSTRUCTOR;
                composer.startReusableNode();
                // A new layout node is created only while the composer is inserting new content.
                // On later passes the existing node is reused, and only the updaters below change
                // it.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, measurePolicy, ComposeNode.SET_MEASURE_POLICY);
                Updater.set(composer, localMap, ComposeNode.SET_COMPOSITION_LOCALS);
                Updater.set(composer, hashCode, ComposeNode.SET_COMPOSITE_KEY_HASH);
                Updater.init(composer, ComposeNode.INIT);
                Updater.set(composer, modifier, ComposeNode.SET_MODIFIER);
                String title = node.getTitle();
                // A node without a title falls back to its name for the header text. If both are
                // null, DetailScreen receives null.
                if (title == null) {
                    title = node.getName();
                }
                // The checks are joined with a non-short-circuit | so every changed call runs and
                // records its current value. Stopping at the first true result would leave the
                // later slots holding old values and throw off the next comparison.
                boolean backInvalid = composer.changed(playState) | composer.changed(favoriteState)
                        | composer.changed(queueState) | composer.changed(loadingState) | composer.changed(errorState)
                        | composer.changed(sleepState) | composer.changedInstance(parentNode)
                        | composer.changed(sortState);
                Object remembered = composer.rememberedValue();
                Object onBack;
                // The stored back callback is reused only when none of its eight captured inputs
                // changed and the slot already holds a value. Otherwise a new callback is built
                // and written into the same slot.
                if (!backInvalid && remembered != empty) {
                    onBack = remembered;
                } else {
                    onBack = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$3$1$1$1(parentNode, playState, favoriteState,
                            queueState, loadingState, errorState, sleepState, sortState);
                    composer.updateRememberedValue(onBack);
                }
                RadioV2ScreenKt.DetailScreen(title, (Function0) onBack, null, composer, 0, 4);
                Iterable children = node.getChildren();
                // A null child list is treated as empty, so NodeList still composes, just with no
                // rows.
                Iterable items = children == null ? CollectionsKt.emptyList() : children;
                ArrayList visibleChildren = new ArrayList<>();
                for (Object child : items) {
                    // Only children whose isSupported returns true are passed on. The filtered
                    // list is rebuilt on every pass and is not remembered, so it always reflects
                    // the node's current children.
                    if (((RadioBrowseNode) child).isSupported()) {
                        visibleChildren.add(child);
                    }
                }
                MutableState pickState = this.pickState;
                // The select callback captures a different set of six states than the back
                // callback, so it has its own invalidation check and slot.
                boolean selectInvalid = composer.changed(pickState) | composer.changed(featuredState)
                        | composer.changed(sortState) | composer.changed(sleepState) | composer.changed(loadingState)
                        | composer.changed(errorState);
                Object onSelect = composer.rememberedValue();
                if (selectInvalid || onSelect == empty) {
                    onSelect = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$3$1$3$1(pickState, featuredState, sortState,
                            sleepState, loadingState, errorState);
                    composer.updateRememberedValue(onSelect);
                }
                Function1 onChildSelected = (Function1) onSelect;
                RadioV2ScreenKt.NodeList(visibleChildren, picks, onChildSelected, composer, 0);
                // The first end closes the node opened by startReusableNode and the second closes
                // the replace group. Both must run on every folder pass to keep the group
                // structure balanced.
                composer.endNode();
                composer.endReplaceGroup();
            } else if (node.isContent()) {
                composer.startReplaceGroup(1800769586);
                // The content branch builds its back callback from the same eight inputs as the
                // folder branch. It does this inside its own group, so the two branches never
                // share that slot.
                boolean backInvalid = composer.changed(playState) | composer.changed(favoriteState)
                        | composer.changed(queueState) | composer.changed(loadingState) | composer.changed(errorState)
                        | composer.changed(sleepState) | composer.changedInstance(parentNode)
                        | composer.changed(sortState);
                Object rememberedBack = composer.rememberedValue();
                if (backInvalid || rememberedBack == empty) {
                    RadioV2ScreenKt$RadioV2Screen$15$1$2$1$3$2$1 back = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$3$2$1(
                            parentNode, playState, favoriteState, queueState, loadingState, errorState, sleepState,
                            sortState);
                    composer.updateRememberedValue(back);
                    rememberedBack = back;
                }
                Function0 onBack = (Function0) rememberedBack;
                SoftwareKeyboardController listState = this.listState;
                MutableState selectedState = this.selectedState;
                MutableState bannerState = this.bannerState;
                RadioV2Entry entry = this.entry;
                JsonCodec2 actions = this.actions;
                // The node action callback captures thirteen inputs. A change in any one of them
                // replaces the stored callback, so NodeContent then receives a new instance.
                boolean actionInvalid = composer.changed(listState) | composer.changed(sleepState)
                        | composer.changed(selectedState) | composer.changed(loadingState)
                        | composer.changedInstance(parentNode) | composer.changed(bannerState)
                        | composer.changed(errorState) | composer.changedInstance(entry)
                        | composer.changed(featuredState) | composer.changed(favoriteState)
                        | composer.changed(queueState) | composer.changed(playState)
                        | composer.changedInstance(actions);
                Object rememberedAction = composer.rememberedValue();
                if (actionInvalid || rememberedAction == empty) {
                    rememberedAction = new NodeActionCallback(listState, parentNode, entry, actions, sleepState,
                            selectedState, loadingState, bannerState, errorState, featuredState, favoriteState,
                            queueState, playState, 1);
                    composer.updateRememberedValue(rememberedAction);
                }
                Function2 onNodeAction = (Function2) rememberedAction;
                RadioV2ViewModel viewModel = this.viewModel;
                ForYouPick pick = this.pick;
                ForYouViewModel forYouViewModel = this.forYouViewModel;
                // The pick callback has the widest set of inputs, including both view models and
                // the pick itself. All sixteen changed calls run every pass, for the same
                // slot-recording reason as above.
                boolean pickInvalid = composer.changedInstance(entry) | composer.changedInstance(viewModel)
                        | composer.changedInstance(pick) | composer.changed(selectedState)
                        | composer.changed(bannerState) | composer.changed(loadingState)
                        | composer.changedInstance(parentNode) | composer.changed(featuredState)
                        | composer.changed(errorState) | composer.changedInstance(forYouViewModel)
                        | composer.changed(listState) | composer.changed(sleepState)
                        | composer.changed(favoriteState) | composer.changed(queueState) | composer.changed(playState)
                        | composer.changedInstance(actions);
                Object rememberedPick = composer.rememberedValue();
                if (pickInvalid || rememberedPick == empty) {
                    PickSelectCallback callback = new PickSelectCallback(entry, pick, parentNode, forYouViewModel,
                            viewModel, selectedState, bannerState, loadingState, featuredState, errorState, listState,
                            actions, sleepState, favoriteState, queueState, playState, 4);
                    composer.updateRememberedValue(callback);
                    rememberedPick = callback;
                }
                Function1 onPickAction = (Function1) rememberedPick;
                // The retry callback depends only on the node instance. It is the one callback
                // here that captures pendingState.
                boolean retryInvalid = composer.changedInstance(node);
                Object rememberedRetry = composer.rememberedValue();
                if (retryInvalid || rememberedRetry == empty) {
                    rememberedRetry = new NodeCallback(6, node, pendingState);
                    composer.updateRememberedValue(rememberedRetry);
                }
                Function0 onRetry = (Function0) rememberedRetry;
                // The stability flags of RadioBrowseNode and RadioV2ViewModel are merged with
                // fixed bits into the change mask that NodeContent receives.
                int flags = RadioBrowseNode.$stable | 0x30 | RadioV2ViewModel.$stable << 6 | 0x1000;
                RadioV2ScreenKt.NodeContent(node, viewModel, this.controls, onBack, onNodeAction, onPickAction,
                        actionHandler, onRetry, composer, flags, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1801006953);
                composer.endReplaceGroup();
            }
        } else {
            // On a skipped pass the composer moves past this group and keeps what it composed last
            // time.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
