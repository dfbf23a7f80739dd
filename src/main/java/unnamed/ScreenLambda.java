/*
 * Packs four different composable bodies into one three-argument function, chosen by kind. Each
 * constructor stores a view model or data source plus several states in shared generic fields, and
 * invoke casts them back and emits nodes through the composer. Kind 0 builds a scrolling form of
 * four remembered items with an optional progress overlay. Kind 1 builds a tinted rounded surface
 * around keyword search content, and kind 2 builds a spinner, an empty message or a lazy list of
 * group requests. Any other kind builds a section header row; every branch closes its groups in
 * reverse order of opening and returns Unit.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ScreenLambda implements Function3 {
    /**
     * Set only by the constructors, to 0 through 3, and it selects the branch in invoke; every
     * value other than 0, 1 and 2 falls to the section header branch.
     */
    public final int kind;
    /**
     * The field names don't fix what they hold. callbacks, for example, is an AdTracker for kind
     * 1, a Tracker for kind 2 and a SettableState for kinds 0 and 3, and invoke casts each field
     * back according to kind.
     */
    public final Object source;
    public final State queryState;
    public final State itemsState;
    public final State countState;
    public final Object options;
    public final State selectionState;
    public final State loadingState;
    public final Object callbacks;

    /**
     * Kind 1: the view model goes in source, the tracker in callbacks and the user in options, and
     * all five states are later handed to KeywordSearchContent.
     */
    public ScreenLambda(KeywordSearchViewModel keywordSearchViewModel, MutableState settableState, AdTracker adTracker, NavBackStackEntry user, MutableState settableState2, MutableState settableState3, MutableState settableState4, MutableState settableState5) {
        this.kind = 1;
        this.source = keywordSearchViewModel;
        this.queryState = settableState;
        this.callbacks = adTracker;
        this.options = user;
        this.itemsState = settableState2;
        this.countState = settableState3;
        this.selectionState = settableState4;
        this.loadingState = settableState5;
    }

    /**
     * Kind 2: queryState must hold a List and loadingState a Boolean, because invoke reads them as
     * those types to choose between spinner, empty text and list.
     */
    public ScreenLambda(MutableState settableState, MutableState settableState2, ChatDataSource chatDataSource, MutableState settableState3, NavController tracker, PanelState panelState, MutableState settableState4, MutableState settableState5) {
        this.kind = 2;
        this.queryState = settableState;
        this.itemsState = settableState2;
        this.source = chatDataSource;
        this.countState = settableState3;
        this.callbacks = tracker;
        this.options = panelState;
        this.selectionState = settableState4;
        this.loadingState = settableState5;
    }

    /**
     * Kind 0: queryState must hold a Boolean, read after the form is built to decide on the
     * progress overlay; callbacks holds a sixth state that is passed to GroupEditLambda.
     */
    public ScreenLambda(ImageState imageState, MutableState settableState, MutableState settableState2, MutableState settableState3, GroupEditViewModel groupEditViewModel, MutableState settableState4, MutableState settableState5, MutableState settableState6) {
        this.kind = 0;
        this.source = imageState;
        this.queryState = settableState;
        this.itemsState = settableState2;
        this.countState = settableState3;
        this.options = groupEditViewModel;
        this.selectionState = settableState4;
        this.loadingState = settableState5;
        this.callbacks = settableState6;
    }

    /**
     * Kind 3: the section goes in source, and all seven states are forwarded unchanged to
     * SectionHeaderContent when the header needs a click handler.
     */
    public ScreenLambda(MutableState settableState, MutableState settableState2, MutableState settableState3, MutableState settableState4, MutableState settableState5, MutableState settableState6, MutableState settableState7, RadioV2Section radioV2Section) {
        this.kind = 3;
        this.source = radioV2Section;
        this.queryState = settableState;
        this.itemsState = settableState2;
        this.countState = settableState3;
        this.selectionState = settableState4;
        this.loadingState = settableState5;
        this.callbacks = settableState6;
        this.options = settableState7;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        EmptyMarker empty = ComposerMarkers.EMPTY;
        State loadingState = this.loadingState;
        State selectionState = this.selectionState;
        Modifier fill = Fill.INSTANCE;
        Object options = this.options;
        Object callbacks = this.callbacks;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    ImageState imageState = (ImageState) source;
                    GroupEditViewModel groupEditViewModel = (GroupEditViewModel) options;
                    State callbackState = (State) callbacks;
                    NodeScope nodeScope = (NodeScope) p1;
                    Composer composer = (Composer) p2;
                    int intValue = (Integer) p3;
                    // getClass() throws NullPointerException on a null scope, so a missing scope
                    // fails before any group is opened.
                    nodeScope.getClass();
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(nodeScope) ? 4 : 2;
                    }
                    // Example: p3 = 0 with an unchanged scope becomes 2, and 2 & 19 = 2, which is
                    // not 18, so the second argument is true. p3 = 18 gives 18 & 19 = 18, so the
                    // argument is false.
                    if (ComposerNames.V(composer, intValue & 1, (intValue & 19) != 18)) {
                        // Outer node: full size with the scope's insets, measured by the non-flag
                        // TOP_START policy from LayoutDefaults.
                        Modifier modifierApplyInsets = Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope);
                        MeasurePolicy orCreate = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, modifierApplyInsets);
                        ComposeNodes.Companion.getClass();
                        Function0 setFactory = ComposeNode.factory;
                        // A new node is created only while inserting; otherwise the existing node
                        // is reused and only its properties are pushed.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(setFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
                        ComposeHelper.update(composer, orCreate, setMeasurePolicy);
                        Function2 setLocalMap = ComposeNode.setLocalMap;
                        ComposeHelper.update(composer, localMap, setLocalMap);
                        Integer keyHashValue = keyHash;
                        Function2 setKeyHash = ComposeNode.setKeyHash;
                        ComposeHelper.update(composer, keyHashValue, setKeyHash);
                        Function1 onAttach = ComposeNode.onAttach;
                        ComposeHelper.applyHook(composer, onAttach);
                        Function2 setModifier = ComposeNode.setModifier;
                        ComposeHelper.update(composer, materialized, setModifier);
                        // Inner node: full size, scrollable with a remembered scroll state, padded
                        // 16, with children spaced 12 apart.
                        Modifier modifier3ApplyPadding = Logger3.applyPadding(ButtonComposable.scrollable(Size2.applyFraction(fill, 1.0f), ButtonComposable.rememberScroll(composer), true), 16.0f);
                        MeasurePolicy rowMeasurePolicyA = RowLayout.measurePolicy(new SpacedArrangement(12.0f, true, new Dimension2(27)), ModeHandler.LEFT_EDGE, composer, 6);
                        int keyHash2 = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
                        Modifier materialized2 = ModifierMaterializer.materialize(composer, modifier3ApplyPadding);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(setFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelper.update(composer, rowMeasurePolicyA, setMeasurePolicy);
                        ComposeHelper.update(composer, localMap2, setLocalMap);
                        Formatter.updateNodeKey(keyHash2, composer, setKeyHash, composer, onAttach);
                        ComposeHelper.update(composer, materialized2, setModifier);
                        State queryState;
                        // Four children, each wrapped by rememberLambda under its own fixed key.
                        // queryState is captured here for the overlay check after the inner node
                        // closes.
                        AppUrls.renderItem(SettingsToggle.rememberLambda(95308112, new ComposeLambdaHost(7, imageState, queryState = this.queryState, this.itemsState, this.countState), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(2036406073, new RadioScreenLambda(2, groupEditViewModel, selectionState, loadingState), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(918225560, new GroupEditLambda(groupEditViewModel, callbackState, 1), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(-199954953, new StaticContentLambda(9), composer), composer, 6);
                        // Closing the scrolling node first makes the progress indicator a sibling
                        // of it inside the outer node, not one of the scrolled items.
                        composer.endNode();
                        // When no progress is shown, an empty replace group is still opened and
                        // closed, so both outcomes occupy a group at this position.
                        if ((Boolean) queryState.getValue()) {
                            HashUtils2.showProgress(353839632, 0, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(353882877);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    KeywordSearchViewModel keywordSearchViewModel = (KeywordSearchViewModel) source;
                    AdTracker adTracker = (AdTracker) callbacks;
                    NavBackStackEntry user = (NavBackStackEntry) options;
                    NodeScope nodeScope2 = (NodeScope) p1;
                    Composer composer2 = (Composer) p2;
                    int intValue2 = (Integer) p3;
                    nodeScope2.getClass();
                    if ((intValue2 & 6) == 0) {
                        intValue2 |= composer2.changed(nodeScope2) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer2, intValue2 & 1, (intValue2 & 19) != 18)) {
                        // Full size, insets, the end effect from AppHelpers, then padding of 12
                        // and 10.
                        Modifier modifier3ApplyPaddingXY = Logger3.applyPaddingXY(AppHelpers.applyEndEffect(Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope2)), 12.0f, 10.0f);
                        MeasurePolicy orCreate2 = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash3 = Long.hashCode(composer2.getCompoundKeyHash());
                        CompositionLocalMap localMap3 = composer2.getCurrentCompositionLocalMap();
                        Modifier materialized3 = ModifierMaterializer.materialize(composer2, modifier3ApplyPaddingXY);
                        ComposeNodes.Companion.getClass();
                        Function0 setFactory2 = ComposeNode.factory;
                        composer2.startReusableNode();
                        if (composer2.getInserting()) {
                            composer2.createNode(setFactory2);
                        } else {
                            composer2.useNode();
                        }
                        ComposeHelper.update(composer2, orCreate2, ComposeNode.setMeasurePolicy);
                        ComposeHelper.update(composer2, localMap3, ComposeNode.setLocalMap);
                        ComposeHelper.update(composer2, keyHash3, ComposeNode.setKeyHash);
                        ComposeHelper.applyHook(composer2, ComposeNode.onAttach);
                        ComposeHelper.update(composer2, materialized3, ComposeNode.setModifier);
                        // The surface fills the box and has 20-unit rounded corners. Its color is
                        // the scheme's panel color at 32 percent alpha, read from
                        // ContentColorProvider.local, and its content is a remembered
                        // KeywordSearchContent given the view model, tracker, user and all five
                        // states.
                        Surface2.draw(Size2.applyFraction(fill, 1.0f), CornerShapes.rounded(20.0f), ColorOps.withAlpha(0.32f, ((ColorScheme) composer2.consume(ContentColorProvider.local)).panel), 0L, 0.0f, 0.0f, null,
                                SettingsToggle.rememberLambda(-701780518, new KeywordSearchContent(keywordSearchViewModel, this.queryState, adTracker, user, this.itemsState, this.countState, this.selectionState, this.loadingState), composer2),
                                composer2, 12582918, 120);
                        // Closes the box node, whose only child is the surface.
                        composer2.endNode();
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ChatDataSource chatDataSource = (ChatDataSource) source;
                    NavController tracker = (NavController) callbacks;
                    PanelState panelState = (PanelState) options;
                    NodeScope nodeScope3 = (NodeScope) p1;
                    Composer composer3 = (Composer) p2;
                    int intValue3 = (Integer) p3;
                    // Paired with Arrangements.CENTER to center the spinner and the empty text.
                    Alignment2 alignment2 = ModeHandler.MIDDLE;
                    nodeScope3.getClass();
                    if ((intValue3 & 6) == 0) {
                        intValue3 |= composer3.changed(nodeScope3) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer3, intValue3 & 1, (intValue3 & 19) != 18)) {
                        State loading = this.loadingState;
                        boolean isLoading = (Boolean) loading.getValue();
                        State browseState = this.queryState;
                        ArrangementSpec arrangementSpec = Arrangements.CENTER;
                        // Loading with an empty list shows only a spinner, and an empty list when
                        // not loading shows the text. A non-empty list always shows the list, even
                        // while loading, and each outcome has its own replace group key.
                        if (isLoading && ((List) browseState.getValue()).isEmpty()) {
                            composer3.startReplaceGroup(-233468019);
                            // Full size with insets, with children centered by the remembered
                            // arrangement and alignment pair.
                            Modifier modifierInsets = Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope3);
                            Pair2 pair2RememberPair = ModifierCache.rememberPair(arrangementSpec, alignment2, composer3, 54);
                            int keyHash4 = Long.hashCode(composer3.getCompoundKeyHash());
                            CompositionLocalMap localMap4 = composer3.getCurrentCompositionLocalMap();
                            Modifier materialized4 = ModifierMaterializer.materialize(composer3, modifierInsets);
                            ComposeNodes.Companion.getClass();
                            Function0 setFactory3 = ComposeNode.factory;
                            composer3.startReusableNode();
                            if (composer3.getInserting()) {
                                composer3.createNode(setFactory3);
                            } else {
                                composer3.useNode();
                            }
                            ComposeHelper.update(composer3, pair2RememberPair, ComposeNode.setMeasurePolicy);
                            ComposeHelper.update(composer3, localMap4, ComposeNode.setLocalMap);
                            ComposeHelper.update(composer3, keyHash4, ComposeNode.setKeyHash);
                            ComposeHelper.applyHook(composer3, ComposeNode.onAttach);
                            ComposeHelper.update(composer3, materialized4, ComposeNode.setModifier);
                            ProgressIndicator.show(null, 0L, 0.0f, 0L, 0, 0.0f, composer3, 0, 63);
                            composer3.endNode();
                            // The first endGroup closes the centered node and the second closes
                            // the replace group.
                            composer3.endReplaceGroup();
                        } else if (((List) browseState.getValue()).isEmpty()) {
                            composer3.startReplaceGroup(-233102591);
                            Modifier modifierInsets2 = Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope3);
                            Pair2 pair2RememberPair2 = ModifierCache.rememberPair(arrangementSpec, alignment2, composer3, 54);
                            int keyHash5 = Long.hashCode(composer3.getCompoundKeyHash());
                            CompositionLocalMap localMap5 = composer3.getCurrentCompositionLocalMap();
                            Modifier materialized5 = ModifierMaterializer.materialize(composer3, modifierInsets2);
                            ComposeNodes.Companion.getClass();
                            Function0 setFactory4 = ComposeNode.factory;
                            composer3.startReusableNode();
                            if (composer3.getInserting()) {
                                composer3.createNode(setFactory4);
                            } else {
                                composer3.useNode();
                            }
                            ComposeHelper.update(composer3, pair2RememberPair2, ComposeNode.setMeasurePolicy);
                            ComposeHelper.update(composer3, localMap5, ComposeNode.setLocalMap);
                            ComposeHelper.update(composer3, keyHash5, ComposeNode.setKeyHash);
                            ComposeHelper.applyHook(composer3, ComposeNode.onAttach);
                            ComposeHelper.update(composer3, materialized5, ComposeNode.setModifier);
                            // The text uses the scheme's hint color; its other parameters are
                            // passed as null, zero or false.
                            TextBlock.render("No group requests", null, ((ColorScheme) composer3.consume(ContentColorProvider.local)).hint, 0L, null, null, 0L, null, 0L, 0,
                                    false, 0, 0, null, null, composer3, 6, 0, 262138);
                            composer3.endNode();
                            composer3.endReplaceGroup();
                        } else {
                            // List branch: padded 12 inside the insets, with items spaced 8 apart.
                            composer3.startReplaceGroup(-232450320);
                            Modifier modifier3ApplyPadding = Logger3.applyPadding(Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope3), 12.0f);
                            SpacedArrangement spacedArrangement = new SpacedArrangement(8.0f, true, new Dimension2(27));
                            // The non-short-circuit | makes every changed and changedInstance call
                            // run on each pass, so the sequence of comparisons never varies.
                            // States go through changed; the data source, tracker and panel state
                            // go through changedInstance.
                            boolean queryChanged = composer3.changed(browseState);
                            State items = this.itemsState;
                            boolean changed = queryChanged | composer3.changed(items) | composer3.changedInstance(chatDataSource);
                            State count = this.countState;
                            boolean changed2 = changed | composer3.changed(count) | composer3.changedInstance(tracker) | composer3.changedInstance(panelState);
                            State selection = this.selectionState;
                            boolean changed3 = composer3.changed(selection) | changed2 | composer3.changed(loading);
                            Object remembered = composer3.rememberedValue();
                            // The item builder is rebuilt only when an input changed or nothing is
                            // remembered yet. Otherwise the remembered GroupListLambda is reused,
                            // so the list keeps the same function object while its inputs are
                            // stable.
                            if (changed3 || remembered == empty) {
                                remembered = new GroupListLambda(browseState, tracker, items, chatDataSource, count, panelState, selection, loading);
                                composer3.updateRememberedValue(remembered);
                            }
                            Logger3.applyLazyList(modifier3ApplyPadding, null, null, false, spacedArrangement, null, null, false, null, (Function1) remembered, composer3, 24576, 494);
                            composer3.endReplaceGroup();
                        }
                    } else {
                        composer3.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RadioV2Section radioV2Section = (RadioV2Section) source;
                    // For this kind all seven fields hold SettableState, and they are cast back so
                    // they can be compared and forwarded.
                    MutableState queryState3 = (MutableState) this.queryState;
                    MutableState itemsState3 = (MutableState) this.itemsState;
                    MutableState countState3 = (MutableState) this.countState;
                    MutableState selectionState3 = (MutableState) selectionState;
                    MutableState loadingState3 = (MutableState) loadingState;
                    MutableState callbackState3 = (MutableState) callbacks;
                    MutableState optionState3 = (MutableState) options;
                    LazyItemScope lazyItemScope = (LazyItemScope) p1;
                    Composer composer4 = (Composer) p2;
                    int intValue4 = (Integer) p3;
                    String strK = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    lazyItemScope.getClass();
                    // This branch uses mask 17 instead of 19, because it never merges a scope
                    // change state. Example: p3 = 16 gives 16 & 17 = 16 and a false argument,
                    // while p3 = 0 gives true.
                    if (ComposerNames.V(composer4, intValue4 & 1, (intValue4 & 17) != 16)) {
                        // No insets here: the row gets side padding with 12 as its fourth value,
                        // plus the non-flag TOP_START policy.
                        Modifier modifierPadded = Logger3.applySidePadding(Fill.INSTANCE, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                        MeasurePolicy measurePolicyOrCreate = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash6 = Long.hashCode(composer4.getCompoundKeyHash());
                        CompositionLocalMap localMap6 = composer4.getCurrentCompositionLocalMap();
                        Modifier materialized6 = ModifierMaterializer.materialize(composer4, modifierPadded);
                        ComposeNodes.Companion.getClass();
                        Function0 setFactory5 = ComposeNode.factory;
                        composer4.startReusableNode();
                        if (composer4.getInserting()) {
                            composer4.createNode(setFactory5);
                        } else {
                            composer4.useNode();
                        }
                        ComposeHelper.update(composer4, measurePolicyOrCreate, ComposeNode.setMeasurePolicy);
                        ComposeHelper.update(composer4, localMap6, ComposeNode.setLocalMap);
                        ComposeHelper.update(composer4, keyHash6, ComposeNode.setKeyHash);
                        ComposeHelper.applyHook(composer4, ComposeNode.onAttach);
                        ComposeHelper.update(composer4, materialized6, ComposeNode.setModifier);
                        String strK2 = radioV2Section.getTitle();
                        Function0 onHeaderClick;
                        RadioV2Section headerSection;
                        // The header is only clickable when the section has a follow-up to open.
                        if (!radioV2Section.getShowAll() && radioV2Section.getAction() == null) {
                            composer4.startReplaceGroup(470121314);
                            composer4.endReplaceGroup();
                            onHeaderClick = null;
                            headerSection = radioV2Section;
                        } else {
                            composer4.startReplaceGroup(469952830);
                            // A change to the section or to any of the seven states rebuilds the
                            // handler, and the | chain evaluates every comparison on each pass.
                            boolean changed = composer4.changed(queryState3) | composer4.changed(itemsState3) | composer4.changed(countState3) | composer4.changed(selectionState3)
                                    | composer4.changed(loadingState3) | composer4.changed(callbackState3) | composer4.changed(optionState3)
                                    | composer4.changedInstance(radioV2Section);
                            Object remembered = composer4.rememberedValue();
                            // The remembered handler is reused when nothing changed. headerSection
                            // is assigned on every path, so it is set before its subtitle is read.
                            if (!changed && remembered != empty) {
                                headerSection = radioV2Section;
                            } else {
                                remembered = new SectionHeaderContent(headerSection = radioV2Section, queryState3, itemsState3, countState3, selectionState3, loadingState3, callbackState3, optionState3, 1);
                                composer4.updateRememberedValue(remembered);
                            }
                            // Cast to Function0 and used as the header's click handler; it stays
                            // null on the non-clickable path.
                            onHeaderClick = (Function0) remembered;
                            composer4.endReplaceGroup();
                        }
                        RadioV2ScreenKt.SectionHeader(strK2, onHeaderClick, headerSection.getSubtitle(), null, 0.0f, composer4, 0, 24);
                        // Closes the padded row node, whose only child is the header.
                        composer4.endNode();
                    } else {
                        composer4.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
