/*
 * Holds two unrelated composable bodies that share one set of untyped fields, with variant
 * choosing which one invoke runs. Variant 0 comes from the constructor taking the search view
 * model. It lays out a keyword field and a progress indicator while loading, then one of: the
 * results list, the retry block, the caller's empty content or a no-results message. Variant 1
 * comes from the constructor taking a pick and entry. It emits a clickable pick row and, in one
 * flag combination, launches a keyed side effect. Each constructor fixes how the Object fields are
 * later cast.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

import unnamed.AlignmentBox;
import unnamed.AppTheme;
import unnamed.ArrangementHolder;
import unnamed.ComposableLambdas;
import unnamed.ComposeAnimatedContainer;
import unnamed.ComposeHelper;
import unnamed.ComposeNode;
import unnamed.ComposeNodeFactory;
import unnamed.ComposeNodeSetter;
import unnamed.ComposeNodeSlot;
import unnamed.ComposeNodes;
import unnamed.ComposerCache;
import unnamed.ComposerRestart;
import unnamed.ContentModifier;
import unnamed.EmptyMarker;
import unnamed.KeywordChangeHandler;
import androidx.compose.foundation.lazy.LazyListState;
import unnamed.Modifier2;
import unnamed.ModifierExtensions;
import unnamed.ModifierPadding;
import unnamed.ModifierSize;
import unnamed.PickButtonContent;
import unnamed.PickClickAction;
import unnamed.ProgressIndicator;
import unnamed.RadioActionFunction;
import unnamed.RadioBrowseNavigator;
import unnamed.RowLayout;
import unnamed.RssContent;
import unnamed.RuntimeUtil;
import unnamed.SearchController;
import unnamed.SearchFieldIcon;
import unnamed.SemanticsBlock;
import unnamed.SideEffects;
import unnamed.SpacedArrangement;
import unnamed.SwitchRow;
import unnamed.TextBlock;
import unnamed.ThemeLocal;
import unnamed.Transitions;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.layout.MeasurePolicy;

public final class RadioListContent implements Function3 {
    /**
     * Set only by the constructors, 1 by the pick constructor and 0 by the search constructor;
     * invoke treats any value other than 0 as the pick branch.
     */
    public final int variant;
    /**
     * In the search branch it gates the field icon and scroll-to-top; in the pick branch it is
     * forwarded to the click action and row content and, with active, decides whether the effect
     * runs.
     */
    public final boolean enabled;
    public final boolean active;
    /**
     * The Object fields hold different types per variant: primary is the search view model in
     * variant 0 but the feed state in variant 1, and a wrong type fails at the cast in invoke.
     */
    public final Object primary;
    public final Object secondary;
    public final Object handler;
    public final Object owner;
    public final Object target;
    public final Object extra;
    public final Object content;

    /**
     * Pick constructor; the feed and RSS states may be null, and the pick branch checks for that
     * before reading them.
     */
    public RadioListContent(ForYouPick target, RadioV2Entry content, RadioV2FeedState primary, RadioV2RssState secondary,
            RadioV2ViewModel owner, Integer extra, String handler, boolean enabled, boolean active) {
        variant = 1;
        this.enabled = enabled;
        this.active = active;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
        this.content = content;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        int variant = this.variant;
        Object empty = ComposerCache.EMPTY;
        Object content = this.content;
        Object extra = this.extra;
        Object target = this.target;
        Object owner = this.owner;
        Object handler = this.handler;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (variant) {
            case 0:
                {
                    RadioSearchViewModel model = (RadioSearchViewModel) primary;
                    ContentModifier focus = (ContentModifier) secondary;
                    Function1 onItemClick = (Function1) handler;
                    SearchController controller = (SearchController) owner;
                    RadioBrowseNavigator navigator = (RadioBrowseNavigator) target;
                    MutableState loading = (MutableState) extra;
                    Function2 emptyContent = (Function2) content;
                    PaddingValues padding = (PaddingValues) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    padding.getClass();
                    // When the padding's change bits are unset, the padding is compared here and
                    // marked 4 if changed or 2 if not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, flags & 1, (flags & 0x13) != 18)) {
                        Modifier2 modifierCompanion = Modifier2.INSTANCE;
                        // The row fills the space, applies the incoming padding, then adds the
                        // fixed extra padding values 16 and 8.
                        Modifier columnModifier = ModifierPadding.paddingXY(
                                ModifierPadding.paddingWith(ModifierSize.size(modifierCompanion, 1.0F), padding), 16.0F, 8.0F);
                        MeasurePolicy measurePolicy = RowLayout.rowPolicy(ArrangementHolder.spacedBy, Alignment.LEFT_EDGE, composer, 0);
                        int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposeAnimatedContainer.animate(composer, columnModifier);
                        ComposeNodes.INSTANCE.getClass();
                        Function0 constructor = ComposeNode.Constructor;
                        // Create on insert, reuse otherwise, then the setters apply measure
                        // policy, locals, key hash, update hook and modifier in that order.
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeNode.SetMeasurePolicy;
                        ComposeHelper.set(composer, measurePolicy, setMeasurePolicy);
                        Function2 setCompositionLocals = ComposeNode.SetCompositionLocals;
                        ComposeHelper.set(composer, localMap, setCompositionLocals);
                        Integer hashCodeValue = hashCode;
                        Function2 setCompositeKeyHash = ComposeNode.SetCompositeKeyHash;
                        ComposeHelper.set(composer, hashCodeValue, setCompositeKeyHash);
                        ComposeNodeSlot setUpdate = ComposeNode.SetUpdate;
                        ComposeHelper.init(composer, setUpdate);
                        Function2 setModifier = ComposeNode.SetModifier;
                        ComposeHelper.set(composer, materialized, setModifier);
                        String keyword = model.getKeyword();
                        boolean enabled = this.enabled;
                        boolean active = this.active;
                        ComposableLambda fieldIcon;
                        // The trailing icon exists only when enabled is true and the keyword has
                        // non-whitespace text; a keyword of "  " leaves fieldIcon null even when
                        // enabled.
                        if (enabled && !StringsKt.isBlank(model.getKeyword())) {
                            composer.startReplaceableGroup(1032366638);
                            fieldIcon = ComposableLambdas.rememberLambda(-1625947299, new SearchFieldIcon(model, active, 3), composer);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(1032637949);
                            composer.endReplaceableGroup(false);
                            fieldIcon = null;
                        }
                        Modifier fieldModifier = ModifierExtensions.applyDrawModifier(
                                ModifierPadding.paddingAll(ModifierSize.sizeFraction(modifierCompanion, 1.0F), 0.0F, 0.0F, 0.0F, 12.0F, 7), focus);
                        // Bitwise | instead of || makes both change checks run on every pass; the
                        // keyword handler is rebuilt when the model instance or the active flag
                        // differs.
                        boolean changed = composer.changedInstance(model) | composer.changed(active);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new KeywordChangeHandler(model, active, 2);
                            composer.updateRememberedValue(remembered);
                        }
                        Function1 onKeywordChange = (Function1) remembered;
                        ComposableSingletons$RadioSearchScreenKt.INSTANCE.getClass();
                        ComposableLambdas.textField(keyword, onKeywordChange, fieldModifier, false, null, null, ComposableSingletons$RadioSearchScreenKt.c(),
                                ComposableSingletons$RadioSearchScreenKt.f(), fieldIcon, false, null, null, null, true, 0, 0,
                                null, null, composer, 113246208, 12582912, 8256632);
                        // A list state already held by the view model is reused; only when it is
                        // null is a fresh one remembered, and the two cases open groups with
                        // different keys that the single end call below closes.
                        LazyListState listState = model.getListState();
                        if (listState == null) {
                            composer.startReplaceableGroup(-1629248233);
                            listState = Transitions.rememberListState(0, 3, composer);
                        } else {
                            composer.startReplaceableGroup(-1629248946);
                        }
                        composer.endReplaceableGroup(false);
                        // Scroll-to-top is added only when enabled is true; each case opens a
                        // group with its own key so the composer can tell the two shapes apart.
                        if (enabled) {
                            composer.startReplaceableGroup(-1629246629);
                            ForYouScreenKt.ScrollRadioToTop(listState, composer, 0);
                        } else {
                            composer.startReplaceableGroup(1032988002);
                        }
                        composer.endReplaceableGroup(false);
                        // Keep the list state in the view model so scrolling survives recomposition.
                        if (model.getListState() == null) {
                            model.setListState(listState);
                        }
                        // The indicator is added on top of whatever the branches below choose, so
                        // a loading spinner and the results list can appear together.
                        if ((Boolean) loading.getValue()) {
                            composer.startReplaceableGroup(1033125735);
                            ProgressIndicator.circular(ModifierSize.sizeFraction(modifierCompanion, 1.0F), 0L, 0L, 0, 0.0F, composer, 6);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(1033213186);
                            composer.endReplaceableGroup(false);
                        }
                        // Branches are tried in order: a non-empty list wins, then a failed page
                        // shows retry, then a blank keyword while idle shows the empty content,
                        // then an idle search with loaded pages shows the no-results text.
                        // Example: empty list, no failed page, not loading, keyword "jazz", pages
                        // loaded gives the text; with a blank keyword it gives the empty content
                        // instead.
                        if (!model.getRadioList().isEmpty()) {
                            composer.startReplaceableGroup(1033315734);
                            PaddingValues contentPadding = ModifierPadding.paddingOf(0.0F, 0.0F, 16.0F, 7);
                            SpacedArrangement arrangement = new SpacedArrangement(8.0F, true, new SemanticsBlock(27));
                            // Every value the item builder captures is checked, so a new click
                            // handler, controller, navigator, loading state or model instance
                            // replaces the cached item content.
                            boolean itemsChanged = composer.changedInstance(model) | composer.changed(onItemClick) | composer.changed(controller)
                                    | composer.changedInstance(navigator) | composer.changed(loading);
                            Object itemsContent = composer.rememberedValue();
                            if (itemsChanged || itemsContent == empty) {
                                itemsContent = new RadioActionFunction(model, onItemClick, controller, navigator, loading, 9);
                                composer.updateRememberedValue(itemsContent);
                            }
                            ModifierPadding.lazyColumn(null, listState, contentPadding, false, arrangement, null, null, false, null,
                                    (Function1) itemsContent, composer, 24960, 489);
                            composer.endReplaceableGroup(false);
                        } else if (model.getFailedPage() != null) {
                            composer.startReplaceableGroup(1034968592);
                            boolean modelChanged = composer.changedInstance(model);
                            Object onRetry = composer.rememberedValue();
                            if (modelChanged || onRetry == empty) {
                                RadioSearchScreenKt$RadioSearchScreen$content$1$1$4$1 onRetryReference = new RadioSearchScreenKt$RadioSearchScreen$content$1$1$4$1(0,
                                        model, RadioSearchViewModel.class, "retrySearch", "retrySearch()V", 0);
                                composer.updateRememberedValue(onRetryReference);
                                onRetry = onRetryReference;
                            }
                            // The cached reference calls retrySearch() on the current model; a new
                            // model instance replaces it.
                            RadioSearchScreenKt.LoadErrorContent(0, composer, (Function0) (KFunction) onRetry);
                            composer.endReplaceableGroup(false);
                        } else if (!(Boolean) loading.getValue() && StringsKt.isBlank(model.getKeyword())) {
                            composer.startReplaceableGroup(-1629176728);
                            // The caller may pass no empty content; a null still opens and closes
                            // a group, so the pairing stays balanced.
                            if (emptyContent == null) {
                                composer.startReplaceableGroup(1035128985);
                                composer.endReplaceableGroup(false);
                            } else {
                                composer.startReplaceableGroup(-1629176728);
                                emptyContent.invoke(composer, 0);
                                composer.endReplaceableGroup(false);
                                Unit unit = Unit.INSTANCE;
                            }
                            composer.endReplaceableGroup(false);
                        } else if (!(Boolean) loading.getValue() && model.hasLoadedPages()) {
                            composer.startReplaceableGroup(1035216220);
                            // A full-width padded box with centre alignment holds the message; it
                            // is built as its own node inside the row.
                            Modifier boxModifier = ModifierPadding.paddingAll(ModifierSize.sizeFraction(modifierCompanion, 1.0F), 0.0F, 24.0F, 0.0F, 0.0F, 13);
                            MeasurePolicy boxPolicy = AlignmentBox.getOrCreate(Alignment.CENTER, false);
                            int boxHashCode = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposeAnimatedContainer.animate(composer, boxModifier);
                            composer.startNode();
                            if (composer.getInserting()) {
                                composer.createNode(constructor);
                            } else {
                                composer.useNode();
                            }
                            ComposeHelper.set(composer, boxPolicy, setMeasurePolicy);
                            ComposeHelper.set(composer, boxLocalMap, setCompositionLocals);
                            // Sets the key hash and the update hook in one call, where the outer
                            // node uses two separate calls.
                            ComposerRestart.updateNode(boxHashCode, composer, setCompositeKeyHash, composer, setUpdate);
                            ComposeHelper.set(composer, boxMaterialized, setModifier);
                            // The text comes from the radio_search_empty string resource and uses
                            // the subtitle style read from the current theme.
                            TextBlock.Text(RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.radio_search_empty, composer), null, 0L, 0L, null,
                                    null, 0L, null, 0L, 0, false, 0, 0, null, ((AppTheme) composer.consume(ThemeLocal.current)).subtitle, composer, 0, 0, 131070);
                            // The true flag closes the box node; the false call after it closes
                            // the group opened for this branch.
                            composer.endReplaceableGroup(true);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(1035652514);
                            composer.endReplaceableGroup(false);
                        }
                        // Closes the outer row node opened at the start of this branch, after all
                        // of its children.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RadioV2FeedState feedState = (RadioV2FeedState) primary;
                    RadioV2RssState rssState = (RadioV2RssState) secondary;
                    String query = (String) handler;
                    RadioV2ViewModel viewModel = (RadioV2ViewModel) owner;
                    ForYouPick pick = (ForYouPick) target;
                    Integer pickIndex = (Integer) extra;
                    RadioV2Entry entry = (RadioV2Entry) content;
                    LazyItemScope lazyItemScope = (LazyItemScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    lazyItemScope.getClass();
                    // Same skip test as the other item blocks: flags with bit 16 set and bit 0
                    // clear give false, and the group is skipped.
                    if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
                        boolean enabled = this.enabled;
                        boolean active = this.active;
                        // The effect is launched only when enabled is false and active is true;
                        // every other combination emits an empty group with a different key.
                        if (!enabled && active) {
                            composer.startReplaceableGroup(356040361);
                            // Absent states become null keys rather than failing, so the key array
                            // always has four slots.
                            String feedKey = feedState != null ? feedState.getKey() : null;
                            RssContent rssContent;
                            Integer count;
                            // The count is read only when both the RSS state and its content are
                            // present; otherwise it stays null.
                            if (rssState != null && (rssContent = rssState.getContent()) != null) {
                                count = rssContent.getCount();
                            } else {
                                count = null;
                            }
                            // The effect restarts whenever any of these keys changes.
                            Object[] keys = {feedKey, count, feedState != null ? Boolean.valueOf(feedState.isReady()) : null,
                                    rssState != null ? Boolean.valueOf(rssState.isReady()) : null};
                            // This check only decides whether a new effect block object is cached;
                            // it does not look at the feed or RSS keys.
                            boolean changed = composer.changed(query) | composer.changedInstance(viewModel) | composer.changedInstance(pick)
                                    | composer.changed(pickIndex) | composer.changedInstance(entry);
                            Object remembered = composer.rememberedValue();
                            if (changed || remembered == empty) {
                                RadioV2ScreenKt$RadioV2StationDetail$3$1$4$1$1$7$1$1 effect = new RadioV2ScreenKt$RadioV2StationDetail$3$1$4$1$1$7$1$1(query,
                                        viewModel, pick, pickIndex, entry, null);
                                composer.updateRememberedValue(effect);
                                remembered = effect;
                            }
                            SideEffects.launchedEffect(keys, (Function2) remembered, composer);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(356438215);
                            composer.endReplaceableGroup(false);
                        }
                        // The click action captures nine values, so all nine are checked; dropping
                        // one would let an action built from old values be reused.
                        boolean changed = composer.changed(query) | composer.changedInstance(viewModel) | composer.changedInstance(pick)
                                | composer.changed(pickIndex) | composer.changed(enabled) | composer.changedInstance(feedState)
                                | composer.changed(active) | composer.changedInstance(entry) | composer.changedInstance(rssState);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            PickClickAction onClick = new PickClickAction(pick, entry, feedState, rssState, viewModel, pickIndex, query, enabled, active);
                            composer.updateRememberedValue(onClick);
                            remembered = onClick;
                        }
                        // The row content is remembered under a fixed key and built from the same
                        // enabled flag the click action captured.
                        SwitchRow.clickable((Function0) remembered, null, false, null, null, null, null,
                                ComposableLambdas.rememberLambda(1670174285, new PickButtonContent(enabled, 1), composer),
                                composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Search constructor; the view model goes into primary, the focus modifier into secondary, the
     * click handler into handler and the empty content, which may be null, into content.
     */
    public RadioListContent(RadioSearchViewModel primary, boolean enabled, ContentModifier secondary, boolean active,
            Function1 handler, SearchController owner, RadioBrowseNavigator target, MutableState extra, Function2 content) {
        variant = 0;
        this.primary = primary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.active = active;
        this.handler = handler;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
        this.content = content;
    }
}
