/*
 * Builds one of two pick sections on the radio screen, chosen by variant: 0 shows recently played
 * entries, and any other value shows the For You picks. Both branches collect pick ids, launch an
 * effect keyed on those ids, remember callback objects that are rebuilt only when a captured input
 * changes, and then call RadioV2ScreenKt.PickSection. The SettableState fields, keyboard
 * controller, browse node, entry and pull-to-refresh state feed both the open callback and the
 * pick-action callback, so a change in any of them rebuilds both. In variant 0 the items list
 * holds RadioV2Entry values. Otherwise it holds ForYouPick values, which are wrapped in entries
 * before they are shown.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import androidx.compose.runtime.State;
import unnamed.Effects;
import unnamed.Empty;
import unnamed.EmptyMarker;
import unnamed.ForYouPickMapper;
import unnamed.ListLambda;
import unnamed.NavigatorLambda;
import unnamed.PickActionLambda;
import unnamed.PickOpenLambda;
import unnamed.PullToRefreshState;
import unnamed.RuntimeUtil;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

/**
 * Called through Function2 with a Composer and an Integer of changed flags. The variant is fixed
 * when the instance is built, so an instance always runs the same branch and its remembered slots
 * are read in the same order on every recomposition.
 */
public final class RadioV2SectionContent implements Function2 {
    public final int variant;
    /**
     * The element type depends on variant: RadioV2Entry when variant is 0, ForYouPick otherwise. A
     * mismatch fails with ClassCastException in the mapping loops.
     */
    public final List items;
    public final RadioV2ViewModel viewModel;
    public final RadioV2Controls controls;
    public final SoftwareKeyboardController keyboardController;
    public final MutableState onPlay;
    public final MutableState onAdd;
    public final MutableState onOpen;
    public final RadioBrowseNode browseNode;
    public final MutableState onRemove;
    public final MutableState onSave;
    public final RadioV2Entry entry;
    public final MutableState onPickPlay;
    public final MutableState onPickOpen;
    public final MutableState onPickAdd;
    public final MutableState onPickRemove;
    public final PullToRefreshState pickState;
    public final ForYouPick pick;
    public final ForYouViewModel forYouViewModel;
    public final State navigator;

    public RadioV2SectionContent(
            List list,
            RadioV2ViewModel viewModel,
            RadioV2Controls controls,
            SoftwareKeyboardController keyboardController,
            MutableState onPlay,
            MutableState onAdd,
            MutableState onOpen,
            RadioBrowseNode browseNode,
            MutableState onRemove,
            MutableState onSave,
            RadioV2Entry entry,
            MutableState onPickPlay,
            MutableState onPickOpen,
            MutableState onPickAdd,
            MutableState onPickRemove,
            PullToRefreshState pickState,
            ForYouPick pick,
            ForYouViewModel forYouViewModel,
            State navigator,
            int variant) {
        // The variant arrives as the last constructor argument but is the value invoke switches on
        // first.
        this.variant = variant;
        this.items = list;
        this.viewModel = viewModel;
        this.controls = controls;
        this.keyboardController = keyboardController;
        this.onPlay = onPlay;
        this.onAdd = onAdd;
        this.onOpen = onOpen;
        this.browseNode = browseNode;
        this.onRemove = onRemove;
        this.onSave = onSave;
        this.entry = entry;
        this.onPickPlay = onPickPlay;
        this.onPickOpen = onPickOpen;
        this.onPickAdd = onPickAdd;
        this.onPickRemove = onPickRemove;
        this.pickState = pickState;
        this.pick = pick;
        this.forYouViewModel = forYouViewModel;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int variant = this.variant;
        // A slot that has never been written returns this marker from rememberedValue. Comparing
        // against it is how each remembered object is created on first composition even when
        // nothing has changed.
        EmptyMarker empty = Empty.VALUE;
        // Used as the counter of the recent-pick id loop in variant 0.
        int index = 0;
        State navigator = this.navigator;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) object;
                int changedFlags = (Integer) object2;
                String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                // When the composer reports there is no need to run, the branch calls
                // skipToGroupEnd and keeps the previously emitted section.
                if (ComposerNames.V(composer, changedFlags & 1, (changedFlags & 3) != 2)) {
                    // Entries without a section are the recently played picks.
                    ArrayList recentEntries = new ArrayList<>();
                    // Example: entries A (section null), B (section X) and C (section null) give
                    // recentEntries [A, C], then picks [A.pick, C.pick], then the ids of those two
                    // picks, in that order.
                    List items = this.items;
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        if (((RadioV2Entry) item).getSection() == null) {
                            recentEntries.add(item);
                        }
                    }
                    // Maps each recent entry to its ForYouPick, keeping the filtered order, so the
                    // picks and ids line up with recentEntries index by index.
                    ArrayList recentPicks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recentEntries, 10));
                    int size = recentEntries.size();
                    int position = 0;
                    while (position < size) {
                        Object item = recentEntries.get(position);
                        position++;
                        recentPicks.add(((RadioV2Entry) item).getPick());
                    }
                    // The ids become the key of the launched effect below, so the effect is tied
                    // to which picks are shown and in what order.
                    ArrayList pickIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recentPicks, 10));
                    int pickCount = recentPicks.size();
                    while (index < pickCount) {
                        Object recentPick = recentPicks.get(index);
                        index++;
                        pickIds.add(((ForYouPick) recentPick).getId());
                    }
                    RadioV2ViewModel viewModel = this.viewModel;
                    // The effect object captures viewModel and recentPicks and is recreated when
                    // either instance changes. It is then handed to launchedEffect with pickIds as
                    // its key.
                    boolean effectChanged = composer.changedInstance(viewModel) | composer.changedInstance(recentPicks);
                    Object effect = composer.rememberedValue();
                    if (effectChanged || effect == empty) {
                        effect = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$6$2$1$1$1$1$2$1(viewModel, recentPicks, null);
                        composer.updateRememberedValue(effect);
                    }
                    Effects.launchedEffect(composer, pickIds, (Function2) effect);
                    String title = RuntimeUtil.stringResource(com.valsania.englishradio.R.string.fy_recent, composer);
                    SoftwareKeyboardController keyboardController = this.keyboardController;
                    MutableState onPlay = this.onPlay;
                    MutableState onAdd = this.onAdd;
                    MutableState onOpen = this.onOpen;
                    RadioBrowseNode browseNode = this.browseNode;
                    MutableState onRemove = this.onRemove;
                    MutableState onSave = this.onSave;
                    RadioV2Entry entry = this.entry;
                    MutableState onPickPlay = this.onPickPlay;
                    MutableState onPickOpen = this.onPickOpen;
                    MutableState onPickAdd = this.onPickAdd;
                    MutableState onPickRemove = this.onPickRemove;
                    PullToRefreshState pickState = this.pickState;
                    // Every changed and changedInstance call both compares and records its value
                    // in the composer, so all of them must run on every pass. The
                    // non-short-circuit | and |= make sure that none is skipped after an earlier
                    // one returns true.
                    boolean openChanged = composer.changed(keyboardController) | composer.changed(onPlay);
                    openChanged |= composer.changed(onAdd);
                    openChanged |= composer.changed(onOpen);
                    openChanged |= composer.changedInstance(browseNode);
                    openChanged |= composer.changed(onRemove);
                    openChanged |= composer.changed(onSave);
                    openChanged |= composer.changedInstance(entry);
                    openChanged |= composer.changed(onPickPlay);
                    openChanged |= composer.changed(onPickOpen);
                    openChanged |= composer.changed(onPickAdd);
                    openChanged |= composer.changed(onPickRemove);
                    openChanged |= composer.changedInstance(pickState);
                    Object openAction = composer.rememberedValue();
                    if (openChanged || openAction == empty) {
                        // The open callback captures every piece of screen state it may need. Its
                        // trailing argument here is 2, where the For You branch passes 3.
                        openAction = new PickOpenLambda(keyboardController, browseNode, entry, pickState, onPlay, onAdd, onOpen, onRemove, onSave, onPickPlay, onPickOpen, onPickAdd, onPickRemove, 2);
                        composer.updateRememberedValue(openAction);
                    }
                    Function1 onEntryOpen = (Function1) openAction;
                    ForYouPick pick = this.pick;
                    ForYouViewModel forYouViewModel = this.forYouViewModel;
                    boolean actionChanged = composer.changedInstance(entry) | composer.changedInstance(viewModel);
                    actionChanged |= composer.changedInstance(pick);
                    actionChanged |= composer.changed(onAdd);
                    actionChanged |= composer.changed(onRemove);
                    actionChanged |= composer.changed(onOpen);
                    actionChanged |= composer.changedInstance(browseNode);
                    actionChanged |= composer.changed(onPickPlay);
                    actionChanged |= composer.changed(onSave);
                    actionChanged |= composer.changedInstance(forYouViewModel);
                    actionChanged |= composer.changed(keyboardController);
                    actionChanged |= composer.changed(onPlay);
                    actionChanged |= composer.changed(onPickOpen);
                    actionChanged |= composer.changed(onPickAdd);
                    actionChanged |= composer.changed(onPickRemove);
                    actionChanged |= composer.changedInstance(pickState);
                    Object pickAction = composer.rememberedValue();
                    if (actionChanged || pickAction == empty) {
                        // The pick-action callback depends on a wider set of inputs than the open
                        // callback, including pick, viewModel and forYouViewModel. It is rebuilt
                        // when any of them changes.
                        pickAction = new PickActionLambda(entry, pick, browseNode, forYouViewModel, viewModel, onAdd, onRemove, onOpen, onPickPlay, onSave, keyboardController, pickState, onPlay, onPickOpen, onPickAdd, onPickRemove, 1);
                        composer.updateRememberedValue(pickAction);
                    }
                    Function1 onPickAction = (Function1) pickAction;
                    boolean itemsChanged = composer.changedInstance(items);
                    Object itemsSupplier = composer.rememberedValue();
                    if (itemsChanged || itemsSupplier == empty) {
                        // The show-all callback wraps items in a ListLambda and is rebuilt only
                        // when a different items list instance arrives.
                        itemsSupplier = new ListLambda(2, items);
                        composer.updateRememberedValue(itemsSupplier);
                    }
                    Function0 onShowAll = (Function0) itemsSupplier;
                    boolean navigateChanged = composer.changed(navigator) | composer.changedInstance(viewModel);
                    Object navigateAction = composer.rememberedValue();
                    if (navigateChanged || navigateAction == empty) {
                        // The navigation callback captures viewModel and navigator, so a change to
                        // either rebuilds it.
                        navigateAction = new ForYouPickMapper(viewModel, navigator, 1);
                        composer.updateRememberedValue(navigateAction);
                    }
                    Function1 onNavigate = (Function1) navigateAction;
                    // The recent section passes the filtered recent entries, which need no wrapping.
                    // It uses the key "recent", supplies a show-all callback and no hide callback.
                    // The remaining constants are passed through as they are.
                    RadioV2ScreenKt.PickSection(
                            title,
                            recentEntries,
                            controls,
                            onEntryOpen,
                            onPickAction,
                            null,
                            "recent",
                            onShowAll,
                            false,
                            null,
                            onNavigate,
                            0.0f,
                            composer,
                            1573376,
                            0,
                            2848
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                int changedFlags = (Integer) object2;
                String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                // In this branch index is still 0, so the execute decision comes from the masked
                // changed flags together with the low flag bit.
                if (ComposerNames.V(composer, changedFlags & 1, (changedFlags & 3) != 2 ? true : index != 0)) {
                    List items = this.items;
                    // Example: picks [p1, p2] give pickIds [p1.id, p2.id] and later two entries,
                    // each wrapping one pick in a new RadioV2Entry.
                    ArrayList pickIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        pickIds.add(((ForYouPick) iterator.next()).getId());
                    }
                    RadioV2ViewModel viewModel = this.viewModel;
                    // Here the effect captures the raw pick list itself, because no filtering step
                    // is needed before it.
                    boolean effectChanged = composer.changedInstance(viewModel) | composer.changedInstance(items);
                    Object effect = composer.rememberedValue();
                    if (effectChanged || effect == empty) {
                        effect = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$6$2$1$1$2$1$2$1(viewModel, items, null);
                        composer.updateRememberedValue(effect);
                    }
                    Effects.launchedEffect(composer, pickIds, (Function2) effect);
                    // The title comes from fy_title, unlike the recent section's fy_recent.
                    String title = RuntimeUtil.stringResource(com.valsania.englishradio.R.string.fy_title, composer);
                    // The picks are wrapped in entries on every run, so PickSection receives the
                    // same element type in both branches.
                    ArrayList entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ForYouPick forYouPick : (List<ForYouPick>) items) {
                        entries.add(new RadioV2Entry(forYouPick));
                    }
                    SoftwareKeyboardController keyboardController = this.keyboardController;
                    MutableState onPlay = this.onPlay;
                    MutableState onAdd = this.onAdd;
                    MutableState onOpen = this.onOpen;
                    RadioBrowseNode browseNode = this.browseNode;
                    MutableState onRemove = this.onRemove;
                    MutableState onSave = this.onSave;
                    RadioV2Entry entry = this.entry;
                    MutableState onPickPlay = this.onPickPlay;
                    MutableState onPickOpen = this.onPickOpen;
                    MutableState onPickAdd = this.onPickAdd;
                    MutableState onPickRemove = this.onPickRemove;
                    PullToRefreshState pickState = this.pickState;
                    boolean openChanged = composer.changed(keyboardController) | composer.changed(onPlay);
                    openChanged |= composer.changed(onAdd);
                    openChanged |= composer.changed(onOpen);
                    openChanged |= composer.changedInstance(browseNode);
                    openChanged |= composer.changed(onRemove);
                    openChanged |= composer.changed(onSave);
                    openChanged |= composer.changedInstance(entry);
                    openChanged |= composer.changed(onPickPlay);
                    openChanged |= composer.changed(onPickOpen);
                    openChanged |= composer.changed(onPickAdd);
                    openChanged |= composer.changed(onPickRemove);
                    openChanged |= composer.changedInstance(pickState);
                    Object openAction = composer.rememberedValue();
                    if (openChanged || openAction == empty) {
                        // Same inputs as the recent branch's open callback, but the trailing
                        // argument is 3, so the two sections get distinct callbacks.
                        openAction = new PickOpenLambda(keyboardController, browseNode, entry, pickState, onPlay, onAdd, onOpen, onRemove, onSave, onPickPlay, onPickOpen, onPickAdd, onPickRemove, 3);
                        composer.updateRememberedValue(openAction);
                    }
                    Function1 onEntryOpen = (Function1) openAction;
                    ForYouPick pick = this.pick;
                    ForYouViewModel forYouViewModel = this.forYouViewModel;
                    boolean actionChanged = composer.changedInstance(entry) | composer.changedInstance(viewModel);
                    actionChanged |= composer.changedInstance(pick);
                    actionChanged |= composer.changed(onAdd);
                    actionChanged |= composer.changed(onRemove);
                    actionChanged |= composer.changed(onOpen);
                    actionChanged |= composer.changedInstance(browseNode);
                    actionChanged |= composer.changed(onPickPlay);
                    actionChanged |= composer.changed(onSave);
                    actionChanged |= composer.changedInstance(forYouViewModel);
                    actionChanged |= composer.changed(keyboardController);
                    actionChanged |= composer.changed(onPlay);
                    actionChanged |= composer.changed(onPickOpen);
                    actionChanged |= composer.changed(onPickAdd);
                    actionChanged |= composer.changed(onPickRemove);
                    actionChanged |= composer.changedInstance(pickState);
                    Object pickAction = composer.rememberedValue();
                    if (actionChanged || pickAction == empty) {
                        // The For You pick-action callback is built with trailing argument 2,
                        // where the recent section uses 1.
                        PickActionLambda action = new PickActionLambda(entry, pick, browseNode, forYouViewModel, viewModel, onAdd, onRemove, onOpen, onPickPlay, onSave, keyboardController, pickState, onPlay, onPickOpen, onPickAdd, onPickRemove, 2);
                        composer.updateRememberedValue(action);
                        pickAction = action;
                    }
                    Function1 onPickAction = (Function1) pickAction;
                    // The hide reference has no keys to compare: it is created once on first
                    // composition and points at hide on the ForYouState singleton with the pick as
                    // its argument.
                    ForYouState state = ForYouState.INSTANCE;
                    Object hideReference = composer.rememberedValue();
                    if (hideReference == empty) {
                        RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$6$2$1$1$2$1$6$1 hide = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$6$2$1$1$2$1$6$1(1,
                                state, ForYouState.class, "hide",
                                "hide(Lcom/valsania/englishradio/views/tabviews/radio/ForYouPick;)V", 0);
                        composer.updateRememberedValue(hide);
                        hideReference = hide;
                    }
                    Function1 onHide = (Function1) (KFunction) hideReference;
                    boolean navigatorChanged = composer.changed(navigator);
                    Object navigateAction = composer.rememberedValue();
                    if (navigatorChanged || navigateAction == empty) {
                        // Unlike the recent branch, this navigation callback captures only the
                        // navigator, so viewModel changes do not rebuild it.
                        navigateAction = new NavigatorLambda(navigator, 5);
                        composer.updateRememberedValue(navigateAction);
                    }
                    Function1 onNavigate = (Function1) navigateAction;
                    // The For You section passes the wrapped entries and uses the key "for-you".
                    // It has no show-all callback but does supply the hide callback.
                    RadioV2ScreenKt.PickSection(
                            title,
                            entries,
                            controls,
                            onEntryOpen,
                            onPickAction,
                            null,
                            "for-you",
                            null,
                            false,
                            onHide,
                            onNavigate,
                            0.0f,
                            composer,
                            1573376,
                            0,
                            2464
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                // Both branches return Unit.INSTANCE whether they ran or skipped.
                return Unit.INSTANCE;
            }
        }
    }
}
