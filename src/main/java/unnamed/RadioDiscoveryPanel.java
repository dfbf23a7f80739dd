/*
 * Composes a full-width column: a lazy station list on top, and below it a padded row with a
 * dismiss button and a save button. The values captured by the constructor are read on every
 * invoke and handed to the list content and the save action. Each of those two objects is
 * remembered and rebuilt only when its inputs change. Every node follows the same order:
 * startNode, create or reuse, the setters, then a matching endNode.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioDiscoveryScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;

public final class RadioDiscoveryPanel implements Function3 {
    public final boolean $enabled$delegate;
    public final Function0 $onDismiss$delegate;
    public final MutableState $onPlay$delegate;
    public final MutableStateValue $onSave$delegate;
    public final MutableState $onSelect$delegate;
    public final long $primaryColor;
    public final MutableStateValue $searchQuery$delegate;
    public final long $secondaryColor;
    public final List $stations;
    public final MutableStateValue $uiState$delegate;

    /**
     * Parameter order differs from field declaration order, so callers must follow this list
     * rather than the fields.
     */
    public RadioDiscoveryPanel(
            Function0 onDismiss,
            MutableStateValue uiState,
            MutableStateValue onSelect,
            MutableStateValue onPlay,
            long secondaryColor,
            List stations,
            long primaryColor,
            boolean enabled,
            MutableStateValue searchQuery,
            MutableStateValue onSave) {
        this.$onDismiss$delegate = onDismiss;
        this.$uiState$delegate = uiState;
        this.$onSelect$delegate = onSelect;
        this.$onPlay$delegate = onPlay;
        this.$secondaryColor = secondaryColor;
        this.$stations = stations;
        this.$primaryColor = primaryColor;
        this.$enabled$delegate = enabled;
        this.$searchQuery$delegate = searchQuery;
        this.$onSave$delegate = onSave;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The body runs only when shouldExecute accepts the low changed bit and the test that bits
        // 0x11 differ from 16. For example, changed = 16 passes (0, false) and changed = 17 passes
        // (1, true); when it refuses, the group is skipped.
        if (ComposerNames.V(composer, intValue & 1, (intValue & 0x11) != 16)) {
            // Column: the station list on top, a row with two buttons below it.
            Modifier companion = Fill.INSTANCE;
            Modifier columnModifier = AppHelpers.decorate(Size2.fillWidth(companion, 1.0F));
            ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.columnAlignment, composer, 0);
            // The composer's long key is folded to an int hash and written to the node along with
            // the other setters.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
            NodeConstructor constructor = UiNodeSetters.constructor;
            composer.startNode();
            // The first composition builds a node from the constructor and later passes reuse the
            // existing one; the setters below run on both paths, so the node ends up configured
            // the same way.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocals = UiNodeSetters.setLocals;
            NodeUpdater.set(composer, locals, setLocals);
            Integer boxedKeyHash = keyHash;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeUpdater.set(composer, boxedKeyHash, setKeyHash);
            NodeCallback onAttach = UiNodeSetters.onAttach;
            NodeUpdater.apply(composer, onAttach);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            NodeUpdater.set(composer, materialized, setModifier);

            // coerceAtMost with Float.MAX_VALUE leaves the weight at 1.0; the list passes false as
            // the second weight argument, while the buttons below pass true.
            Modifier listModifier = Size2.fillWidth(companion, 1.0F)
                    .then(new WeightModifier(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), false));
            PaddingValues listPadding = LayoutFunctions.paddingValues(0.0F, 20.0F, 8.0F, 2);
            Function0 onDismiss = this.$onDismiss$delegate;
            MutableStateValue uiState = this.$uiState$delegate;
            MutableState onSelect = this.$onSelect$delegate;
            MutableState onPlay = this.$onPlay$delegate;
            long secondaryColor = this.$secondaryColor;
            List stations = this.$stations;
            long primaryColor = this.$primaryColor;
            boolean enabled = this.$enabled$delegate;
            MutableStateValue searchQuery = this.$searchQuery$delegate;
            // Plain | instead of || evaluates every change check on each pass, so all nine inputs
            // are compared even after an earlier one reports a change.
            boolean invalid = composer.changed(onDismiss)
                    | composer.changed(uiState)
                    | composer.changed(onSelect)
                    | composer.changed(onPlay)
                    | composer.changed(secondaryColor)
                    | composer.changedInstance(stations)
                    | composer.changed(primaryColor)
                    | composer.changed(enabled)
                    | composer.changed(searchQuery);
            Object listContent = composer.rememberedValue();
            Object empty = ComposerDefaults.EMPTY;
            // rememberedValue returns ComposerDefaults.EMPTY when nothing is stored yet. The first
            // pass, or any pass with a changed input, therefore builds and stores new list
            // content; otherwise the stored instance is reused.
            if (invalid || listContent == empty) {
                listContent = new StationListContent(onDismiss, uiState, secondaryColor, onSelect, onPlay, stations,
                        primaryColor, this.$onSave$delegate, enabled, searchQuery);
                composer.updateRememberedValue(listContent);
            }
            // The remembered object is cast to Function1 and becomes the list's content builder,
            // so StationListContent must implement Function1.
            LayoutFunctions.lazyColumn(listModifier, null, listPadding, false, null, null, null, false, null,
                    (Function1) listContent, composer, 384, 506);

            // The button row fills the width, takes padding 20, 8, 20, 16, and spaces its children
            // 12 apart.
            Modifier rowModifier = LayoutFunctions.padding(Size2.fillWidth(companion, 1.0F), 20.0F, 8.0F, 20.0F, 16.0F);
            RowPolicy rowPolicy = RowPolicies.create(new SpacedArrangement(12.0F, true, new IndexedFunction(27)),
                    Alignments.rowAlignment, composer, 54);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy);
            NodeUpdater.set(composer, rowLocals, setLocals);
            // One helper call takes the key hash, its setter and the attach callback, in place of
            // the separate set and apply calls used for the column.
            ComposeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, onAttach);
            NodeUpdater.set(composer, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                Requirements.fail("invalid weight; must be greater than zero");
            }
            Modifier dismissModifier = Size2.height(
                    new WeightModifier(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 48.0F);
            StringChecks.secondaryButton(onDismiss, dismissModifier, false, null, null, null, null,
                    ComposableSingletons$RadioDiscoveryScreenKt.dismissButtonContent(), composer, 805306368, 508);
            // The save action depends only on stations, searchQuery and onDismiss, so it is
            // rebuilt when one of those three changes.
            boolean saveInvalid = composer.changedInstance(stations) | composer.changed(searchQuery)
                    | composer.changed(onDismiss);
            Object saveAction = composer.rememberedValue();
            if (saveInvalid || saveAction == empty) {
                saveAction = new IndexedAction(19, stations, onDismiss, searchQuery);
                composer.updateRememberedValue(saveAction);
            }
            Function0 onSaveClick = (Function0) saveAction;
            if (!(1.0F > 0.0)) {
                Requirements.fail("invalid weight; must be greater than zero");
            }
            // The save button carries the tag fy-save-preferences, and its colors are built from
            // secondaryColor and primaryColor.
            StringChecks.primaryButton(onSaveClick,
                    ModifierTags.tag(Size2.height(
                            new WeightModifier(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 48.0F),
                            "fy-save-preferences"),
                    false, null, ButtonPalette.colors(secondaryColor, primaryColor, composer, 12), null, null, null,
                    ComposableSingletons$RadioDiscoveryScreenKt.saveButtonContent(), composer, 805306368, 492);
            // The two endNode calls close the row first and then the column, matching the two
            // startNode calls in reverse order.
            composer.endNode(true);
            composer.endNode(true);
        } else {
            // Skipping keeps the content composed on an earlier pass.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
