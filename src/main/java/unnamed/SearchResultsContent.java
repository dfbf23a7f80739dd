/*
 * Composes a search results area as a Compose content lambda that takes a layout scope, the
 * composer and change flags. It emits a full-width box holding a padded column that shows either a
 * centered progress row or a lazy list of results, followed by a translucent overlay with a
 * progress indicator while a search runs over results already shown. Every layout node is emitted
 * the same way: read the key hash and locals, materialize the modifier, create or reuse the node,
 * then write policy, locals, key hash and modifier into it. The list's item lambda is remembered
 * across recompositions.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class SearchResultsContent implements Function3 {
    public final boolean enabled;
    public final ArrayList items;
    public final boolean selectedState;
    public final ArrayList filters;
    /**
     * matchedItems, pendingState, loadingState and extraResults decide which branches appear;
     * matchedItems and most other captured values also go to the list builder.
     */
    public final MutableBrowseState matchedItems;
    public final String query;
    public final Map labels;
    public final Map extras;
    public final State browseState;
    public final DataStore dataStore;
    public final boolean compact;
    public final ContactsViewModel contactsViewModel;
    public final State selectionState;
    public final State expandedState;
    public final State selectable;
    public final AdTracker adTracker;
    public final NavBackStackEntry user;
    /**
     * pendingState, loadingState and extraResults are only read to choose branches; they are not
     * passed to the list builder.
     */
    public final State pendingState;
    public final State loadingState;
    public final MutableBrowseState extraResults;

    /**
     * Several states arrive as MutableBrowseState but are stored as State fields; this class only
     * reads them.
     */
    public SearchResultsContent(boolean enabled, ArrayList items, boolean selectedState, ArrayList filters,
            MutableBrowseState matchedItems, String query, Map labels, Map extras, MutableBrowseState browseState,
            DataStore dataStore, boolean compact, ContactsViewModel contactsViewModel, MutableBrowseState selectionState,
            MutableBrowseState expandedState, MutableBrowseState selectable, AdTracker adTracker, NavBackStackEntry user,
            MutableBrowseState pendingState, MutableBrowseState loadingState, MutableBrowseState extraResults) {
        this.enabled = enabled;
        this.items = items;
        this.selectedState = selectedState;
        this.filters = filters;
        this.matchedItems = matchedItems;
        this.query = query;
        this.labels = labels;
        this.extras = extras;
        this.browseState = browseState;
        this.dataStore = dataStore;
        this.compact = compact;
        this.contactsViewModel = contactsViewModel;
        this.selectionState = selectionState;
        this.expandedState = expandedState;
        this.selectable = selectable;
        this.adTracker = adTracker;
        this.user = user;
        this.pendingState = pendingState;
        this.loadingState = loadingState;
        this.extraResults = extraResults;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        NodeScope scope = (NodeScope) o;
        AppComposer composer = (AppComposer) o1;
        int changed = (Integer) o2;
        // The values 2 and 4 in changed record whether the scope is known unchanged or changed;
        // when neither is set, the composer is asked and 4 (changed) or 2 (same) is merged in.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // The second argument is false only when the bits masked by 0x13 equal exactly 18, that
        // is, scope marked unchanged plus the 16 bit with the 1 bit clear; for changed = 18 false
        // is passed and the composer may skip, while changed = 4 masks to 0 and passes true.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            Modifier fill = Fill.INSTANCE;
            Modifier boxModifier = ModifierPadding.padding(Size2.fillMaxWidth(fill, 1.0F), scope);
            BoxMeasurePolicy boxPolicy = AlignmentBox.measurePolicy(Alignments.boxAlignment, false);
            int boxHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues boxLocals = composer.currentLocals();
            Modifier boxMaterialized = ComposeAnimatedContainer.materialize(composer, boxModifier);
            Function0 constructor = ComposeNode.CONSTRUCTOR;
            // A new node is created only while the composer is inserting, that is, composing this
            // position for the first time; otherwise the existing node is reused, and the updates
            // below must follow so they target that node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.SET_MEASURE_POLICY;
            ComposeHelper.update(composer, boxPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeNode.SET_LOCALS;
            ComposeHelper.update(composer, boxLocals, setLocals);
            Integer boxHashValue = boxHash;
            Function2 setKeyHash = ComposeNode.SET_KEY_HASH;
            ComposeHelper.update(composer, boxHashValue, setKeyHash);
            KeyHashSetter onKeyHash = ComposeNode.ON_KEY_HASH;
            ComposeHelper.updateKeyHash(composer, onKeyHash);
            Function2 setModifier = ComposeNode.SET_MODIFIER;
            ComposeHelper.update(composer, boxMaterialized, setModifier);
            // The column fills the width with 12 units of padding on all sides and spaces its
            // children 6 apart.
            Modifier columnModifier = ModifierPadding.paddingAll(Size2.fillMaxWidth(fill, 1.0F), 12.0F);
            MeasurePolicy columnPolicy = RowOrColumnKt.columnMeasurePolicy(
                    new SpacedArrangement(6.0F, true, new Dimension2(27)), Alignments.columnAlignment, composer, 6);
            int columnHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues columnLocals = composer.currentLocals();
            Modifier columnMaterialized = ComposeAnimatedContainer.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.update(composer, columnPolicy, setMeasurePolicy);
            ComposeHelper.update(composer, columnLocals, setLocals);
            NodeKeys.setCompoundKeyHash(columnHash, composer, setKeyHash, composer, onKeyHash);
            ComposeHelper.update(composer, columnMaterialized, setModifier);
            // Distinct group keys on the spinner and list branches let the composer tell them
            // apart, so switching between them replaces the old content instead of reusing its
            // slots.
            composer.startReplaceGroup(-1016581216);
            boolean enabled = this.enabled;
            MutableBrowseState matchedItems = this.matchedItems;
            State loadingState = this.loadingState;
            // Show a centered progress indicator while the first results are loading
            if (enabled && (Boolean) pendingState.getValue() || !enabled && (Boolean) loadingState.getValue()
                    && ((List) matchedItems.getValue()).isEmpty() && ((List) extraResults.getValue()).isEmpty()) {
                // Reached when enabled and pendingState is true, or when disabled, loading, and
                // both matchedItems and extraResults are empty; && binds tighter than ||, so for
                // enabled = false, loading = true and a non-empty matchedItems, the list branch
                // runs instead.
                composer.startReplaceGroup(-1016662034);
                Modifier rowModifier = Size2.fillMaxWidth(fill, 1.0F);
                Alignment2 rowAlignment = Alignments.rowAlignment;
                MeasurePolicy rowPolicy = BoxLayout.rowMeasurePolicy(ComposerCache.CENTER, rowAlignment, composer, 54);
                int rowHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues rowLocals = composer.currentLocals();
                Modifier rowMaterialized = ComposeAnimatedContainer.materialize(composer, rowModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeHelper.update(composer, rowPolicy, setMeasurePolicy);
                ComposeHelper.update(composer, rowLocals, setLocals);
                NodeKeys.setCompoundKeyHash(rowHash, composer, setKeyHash, composer, onKeyHash);
                ComposeHelper.update(composer, rowMaterialized, setModifier);
                ProgressIndicator.show(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                Animations.endNodeGroups(composer, true, false, false);
            } else {
                composer.startReplaceGroup(-1016302620);
                composer.endGroup(false);
                Modifier listModifier = Size2.fillMaxWidth(fill, 1.0F);
                SpacedArrangement arrangement = new SpacedArrangement(6.0F, true, new Dimension2(27));
                // The checks are joined with | rather than || so every changed call runs, because
                // each call also stores its value in the composer's slot table and skipping one
                // would misalign later reads.
                boolean invalid = composer.changedBoolean(enabled);
                ArrayList items = this.items;
                invalid |= composer.changedInstance(items);
                boolean selectedState = this.selectedState;
                invalid |= composer.changedBoolean(selectedState);
                ArrayList filters = this.filters;
                invalid |= composer.changedInstance(filters) | composer.changed(matchedItems);
                String query = this.query;
                invalid |= composer.changed(query);
                Map labels = this.labels;
                invalid |= composer.changedInstance(labels);
                Map extras = this.extras;
                invalid |= composer.changedInstance(extras);
                State browseState = this.browseState;
                invalid |= composer.changed(browseState);
                DataStore dataStore = this.dataStore;
                invalid |= composer.changedInstance(dataStore);
                boolean compact = this.compact;
                invalid |= composer.changedBoolean(compact);
                ContactsViewModel contactsViewModel = this.contactsViewModel;
                invalid |= composer.changedInstance(contactsViewModel);
                State selectionState = this.selectionState;
                invalid |= composer.changed(selectionState);
                State expandedState = this.expandedState;
                invalid |= composer.changed(expandedState);
                State selectable = this.selectable;
                invalid |= composer.changed(selectable);
                AdTracker adTracker = this.adTracker;
                invalid |= composer.changed(adTracker);
                NavBackStackEntry user = this.user;
                invalid |= composer.changedInstance(user);
                Object listContent = composer.rememberedValue();
                // EmptyValue.INSTANCE marks a slot with nothing remembered yet, so the first
                // composition always builds the list lambda; afterwards the same instance is
                // reused until an input changes.
                if (invalid || listContent == EmptyValue.INSTANCE) {
                    // Arguments follow SearchResultsList's parameter order, which differs from
                    // this class's field order after extras, so reordering needs care.
                    listContent = new SearchResultsList(enabled, items, selectedState, filters, matchedItems, query,
                            labels, extras, compact, contactsViewModel, browseState, dataStore, adTracker, user,
                            selectionState, expandedState, selectable);
                    composer.updateRememberedValue(listContent);
                }
                ModifierPadding.lazyColumn(listModifier, null, null, false, arrangement, null, null, false, null,
                        (Function1) listContent, composer, 24582, 494);
                composer.endGroup(false);
            }
            // Closes the column node; the overlay below is a second child of the outer box.
            composer.endGroup(true);
            // Dim the existing results while a new search is running
            if ((Boolean) loadingState.getValue() && !((List) matchedItems.getValue()).isEmpty()) {
                // With search disabled this overlay and the centered spinner exclude each other,
                // because the spinner needs empty matchedItems and this branch needs it non-empty.
                composer.startReplaceGroup(1856176754);
                // The overlay fills the width and paints the local content background color at
                // half alpha in the overlay shape.
                Modifier overlayModifier = Permissions.background(Size2.fillMaxWidth(fill, 1.0F),
                        ColorOps.withAlpha(0.5F, ((AppColors) composer.consume(ContentColorProvider.LOCAL)).backgroundColor),
                        TextSizes.OVERLAY_SHAPE);
                BoxMeasurePolicy overlayPolicy = AlignmentBox.measurePolicy(Alignments.overlayAlignment, false);
                int overlayHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues overlayLocals = composer.currentLocals();
                Modifier overlayMaterialized = ComposeAnimatedContainer.materialize(composer, overlayModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeHelper.update(composer, overlayPolicy, setMeasurePolicy);
                ComposeHelper.update(composer, overlayLocals, setLocals);
                NodeKeys.setCompoundKeyHash(overlayHash, composer, setKeyHash, composer, onKeyHash);
                ComposeHelper.update(composer, overlayMaterialized, setModifier);
                ProgressIndicator.show(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                // Closes the overlay node, then its replace group.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // The empty group keeps the group structure at this position when no overlay is
                // drawn.
                composer.startReplaceGroup(1856511182);
                composer.endGroup(false);
            }
            // Closes the outer box node opened at the start.
            composer.endGroup(true);
        } else {
            // When execution is skipped, the composer keeps everything emitted last time for this
            // group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
