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

import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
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
    public final BrowseState queryState;
    public final BrowseState itemsState;
    public final BrowseState countState;
    public final Object options;
    public final BrowseState selectionState;
    public final BrowseState loadingState;
    public final Object callbacks;

    /**
     * Kind 1: the view model goes in source, the tracker in callbacks and the user in options, and
     * all five states are later handed to KeywordSearchContent.
     */
    public ScreenLambda(KeywordSearchViewModel keywordSearchViewModel, SettableState settableState, AdTracker adTracker, User user, SettableState settableState2, SettableState settableState3, SettableState settableState4, SettableState settableState5) {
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
    public ScreenLambda(SettableState settableState, SettableState settableState2, ChatDataSource chatDataSource, SettableState settableState3, Tracker tracker, PanelState panelState, SettableState settableState4, SettableState settableState5) {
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
    public ScreenLambda(ImageState imageState, SettableState settableState, SettableState settableState2, SettableState settableState3, GroupEditViewModel groupEditViewModel, SettableState settableState4, SettableState settableState5, SettableState settableState6) {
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
    public ScreenLambda(SettableState settableState, SettableState settableState2, SettableState settableState3, SettableState settableState4, SettableState settableState5, SettableState settableState6, SettableState settableState7, RadioV2Section radioV2Section) {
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
        BrowseState loadingState = this.loadingState;
        BrowseState selectionState = this.selectionState;
        Modifier fill = Fill.INSTANCE;
        Object options = this.options;
        Object callbacks = this.callbacks;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    ImageState imageState = (ImageState) source;
                    GroupEditViewModel groupEditViewModel = (GroupEditViewModel) options;
                    BrowseState callbackState = (BrowseState) callbacks;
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
                    if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                        // Outer node: full size with the scope's insets, measured by the non-flag
                        // TOP_START policy from LayoutDefaults.
                        Modifier modifierApplyInsets = Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope);
                        MeasurePolicy orCreate = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                        Modifier materialized = ModifierMaterializer.materialize(composer, modifierApplyInsets);
                        ComposeNodes.Companion.getClass();
                        ComposeNodeFactory setFactory = ComposeNode.factory;
                        // A new node is created only while inserting; otherwise the existing node
                        // is reused and only its properties are pushed.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(setFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = ComposeNode.setMeasurePolicy;
                        ComposeHelper.update(composer, orCreate, setMeasurePolicy);
                        NodeSetter setLocalMap = ComposeNode.setLocalMap;
                        ComposeHelper.update(composer, localMap, setLocalMap);
                        Integer keyHashValue = keyHash;
                        NodeSetter setKeyHash = ComposeNode.setKeyHash;
                        ComposeHelper.update(composer, keyHashValue, setKeyHash);
                        NodeHook onAttach = ComposeNode.onAttach;
                        ComposeHelper.applyHook(composer, onAttach);
                        NodeSetter setModifier = ComposeNode.setModifier;
                        ComposeHelper.update(composer, materialized, setModifier);
                        // Inner node: full size, scrollable with a remembered scroll state, padded
                        // 16, with children spaced 12 apart.
                        Modifier modifier3ApplyPadding = Logger3.applyPadding(ButtonComposable.scrollable(Size2.applyFraction(fill, 1.0f), ButtonComposable.rememberScroll(composer), true), 16.0f);
                        MeasurePolicy rowMeasurePolicyA = RowLayout.measurePolicy(new SpacedArrangement(12.0f, true, new Dimension2(27)), ModeHandler.LEFT_EDGE, composer, 6);
                        int keyHash2 = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap localMap2 = composer.currentCompositionLocalMap();
                        Modifier materialized2 = ModifierMaterializer.materialize(composer, modifier3ApplyPadding);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(setFactory);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelper.update(composer, rowMeasurePolicyA, setMeasurePolicy);
                        ComposeHelper.update(composer, localMap2, setLocalMap);
                        Formatter.updateNodeKey(keyHash2, composer, setKeyHash, composer, onAttach);
                        ComposeHelper.update(composer, materialized2, setModifier);
                        BrowseState queryState;
                        // Four children, each wrapped by rememberLambda under its own fixed key.
                        // queryState is captured here for the overlay check after the inner node
                        // closes.
                        AppUrls.renderItem(SettingsToggle.rememberLambda(95308112, new ComposeLambdaHost(7, imageState, queryState = this.queryState, this.itemsState, this.countState), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(2036406073, new RadioScreenLambda(2, groupEditViewModel, selectionState, loadingState), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(918225560, new GroupEditLambda(groupEditViewModel, callbackState, 1), composer), composer, 6);
                        AppUrls.renderItem(SettingsToggle.rememberLambda(-199954953, new StaticContentLambda(9), composer), composer, 6);
                        // Closing the scrolling node first makes the progress indicator a sibling
                        // of it inside the outer node, not one of the scrolled items.
                        composer.endGroup(true);
                        // When no progress is shown, an empty replace group is still opened and
                        // closed, so both outcomes occupy a group at this position.
                        if ((Boolean) queryState.getValue()) {
                            HashUtils2.showProgress(353839632, 0, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(353882877);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    KeywordSearchViewModel keywordSearchViewModel = (KeywordSearchViewModel) source;
                    AdTracker adTracker = (AdTracker) callbacks;
                    User user = (User) options;
                    NodeScope nodeScope2 = (NodeScope) p1;
                    Composer composer2 = (Composer) p2;
                    int intValue2 = (Integer) p3;
                    nodeScope2.getClass();
                    if ((intValue2 & 6) == 0) {
                        intValue2 |= composer2.changed(nodeScope2) ? 4 : 2;
                    }
                    if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 19) != 18)) {
                        // Full size, insets, the end effect from AppHelpers, then padding of 12
                        // and 10.
                        Modifier modifier3ApplyPaddingXY = Logger3.applyPaddingXY(AppHelpers.applyEndEffect(Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope2)), 12.0f, 10.0f);
                        MeasurePolicy orCreate2 = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash3 = Long.hashCode(composer2.compoundKeyHash);
                        CompositionLocalMap localMap3 = composer2.currentCompositionLocalMap();
                        Modifier materialized3 = ModifierMaterializer.materialize(composer2, modifier3ApplyPaddingXY);
                        ComposeNodes.Companion.getClass();
                        ComposeNodeFactory setFactory2 = ComposeNode.factory;
                        composer2.startReusableNode();
                        if (composer2.inserting) {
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
                        composer2.endGroup(true);
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ChatDataSource chatDataSource = (ChatDataSource) source;
                    Tracker tracker = (Tracker) callbacks;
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
                    if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 19) != 18)) {
                        BrowseState loading = this.loadingState;
                        boolean isLoading = (Boolean) loading.getValue();
                        BrowseState browseState = this.queryState;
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
                            int keyHash4 = Long.hashCode(composer3.compoundKeyHash);
                            CompositionLocalMap localMap4 = composer3.currentCompositionLocalMap();
                            Modifier materialized4 = ModifierMaterializer.materialize(composer3, modifierInsets);
                            ComposeNodes.Companion.getClass();
                            ComposeNodeFactory setFactory3 = ComposeNode.factory;
                            composer3.startReusableNode();
                            if (composer3.inserting) {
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
                            composer3.endGroup(true);
                            // The first endGroup closes the centered node and the second closes
                            // the replace group.
                            composer3.endGroup(false);
                        } else if (((List) browseState.getValue()).isEmpty()) {
                            composer3.startReplaceGroup(-233102591);
                            Modifier modifierInsets2 = Logger3.applyInsets(Size2.applyFraction(fill, 1.0f), nodeScope3);
                            Pair2 pair2RememberPair2 = ModifierCache.rememberPair(arrangementSpec, alignment2, composer3, 54);
                            int keyHash5 = Long.hashCode(composer3.compoundKeyHash);
                            CompositionLocalMap localMap5 = composer3.currentCompositionLocalMap();
                            Modifier materialized5 = ModifierMaterializer.materialize(composer3, modifierInsets2);
                            ComposeNodes.Companion.getClass();
                            ComposeNodeFactory setFactory4 = ComposeNode.factory;
                            composer3.startReusableNode();
                            if (composer3.inserting) {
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
                            composer3.endGroup(true);
                            composer3.endGroup(false);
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
                            BrowseState items = this.itemsState;
                            boolean changed = queryChanged | composer3.changed(items) | composer3.changedInstance(chatDataSource);
                            BrowseState count = this.countState;
                            boolean changed2 = changed | composer3.changed(count) | composer3.changedInstance(tracker) | composer3.changedInstance(panelState);
                            BrowseState selection = this.selectionState;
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
                            composer3.endGroup(false);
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
                    SettableState queryState3 = (SettableState) this.queryState;
                    SettableState itemsState3 = (SettableState) this.itemsState;
                    SettableState countState3 = (SettableState) this.countState;
                    SettableState selectionState3 = (SettableState) selectionState;
                    SettableState loadingState3 = (SettableState) loadingState;
                    SettableState callbackState3 = (SettableState) callbacks;
                    SettableState optionState3 = (SettableState) options;
                    LazyItemScope lazyItemScope = (LazyItemScope) p1;
                    Composer composer4 = (Composer) p2;
                    int intValue4 = (Integer) p3;
                    String strK = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    lazyItemScope.getClass();
                    // This branch uses mask 17 instead of 19, because it never merges a scope
                    // change state. Example: p3 = 16 gives 16 & 17 = 16 and a false argument,
                    // while p3 = 0 gives true.
                    if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                        // No insets here: the row gets side padding with 12 as its fourth value,
                        // plus the non-flag TOP_START policy.
                        Modifier modifierPadded = Logger3.applySidePadding(Fill.INSTANCE, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                        MeasurePolicy measurePolicyOrCreate = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                        int keyHash6 = Long.hashCode(composer4.compoundKeyHash);
                        CompositionLocalMap localMap6 = composer4.currentCompositionLocalMap();
                        Modifier materialized6 = ModifierMaterializer.materialize(composer4, modifierPadded);
                        ComposeNodes.Companion.getClass();
                        ComposeNodeFactory setFactory5 = ComposeNode.factory;
                        composer4.startReusableNode();
                        if (composer4.inserting) {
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
                            composer4.endGroup(false);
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
                            composer4.endGroup(false);
                        }
                        RadioV2ScreenKt.SectionHeader(strK2, onHeaderClick, headerSection.getSubtitle(), null, 0.0f, composer4, 0, 24);
                        // Closes the padded row node, whose only child is the header.
                        composer4.endGroup(true);
                    } else {
                        composer4.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
