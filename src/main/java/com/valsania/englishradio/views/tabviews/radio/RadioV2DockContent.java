/*
 * Draws the radio dock as one full-width row of fixed dock height with three parts. A weighted
 * start box holds now-playing content, a center row holds the transport buttons, and a weighted
 * end box holds trailing content. The constructor captures the dock state, the seek-button flag
 * and the action callbacks, and invoke reads them on each composition. The queue, the seek flag
 * and the width in the box constraints scope decide which buttons appear. Every node opened with
 * startReusableNode is closed by a matching end(true), and every replace group by end(false), in
 * reverse order of opening.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

import unnamed.Alignments;
import unnamed.ArrangementHolder;
import unnamed.BoxConstraintsScope;
import unnamed.Colors;
import unnamed.ComposeHelper;
import unnamed.ComposeNode;
import unnamed.Dp;
import unnamed.FractionModifierElement;
import unnamed.HorizontalArrangement;
import unnamed.IconCache;
import unnamed.ImageVector;
import unnamed.ImageVectorBuilder;
import unnamed.KeyHashApplier;
import unnamed.KeyHashUpdater;
import unnamed.LayoutDefaults;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.PaddingModifiers;
import unnamed.PathBuilder;
import unnamed.PathHelpers;
import unnamed.PathNodes;
import unnamed.PlaybackIconCache;
import unnamed.Preconditions;
import unnamed.RowLayout;
import unnamed.RuntimeUtil;
import unnamed.SizeModifiers;
import unnamed.SolidBrush;
import unnamed.VerticalAlignment;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Called through Function3 with a BoxConstraintsScope, a Composer and an Integer of changed flags.
 * It always returns Unit.INSTANCE.
 */
public final class RadioV2DockContent implements Function3 {
    public final RadioV2DockState dockState;
    /**
     * When true, back-15 and forward-15 buttons sit around the play button, and the skip buttons
     * then need a scope at least 360 dp wide.
     */
    public final boolean showSeekButtons;
    public final RadioV2DockActions dockActions;

    public RadioV2DockContent(RadioV2DockState dockState, boolean showSeekButtons, RadioV2DockActions dockActions) {
        this.dockState = dockState;
        this.showSeekButtons = showSeekButtons;
        this.dockActions = dockActions;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The arguments come in untyped, so these casts throw ClassCastException if a caller
        // passes other types.
        BoxConstraintsScope scope = (BoxConstraintsScope) o;
        Composer composer = (Composer) o1;
        int changedFlags = (Integer) o2;
        // If the caller did not report whether scope changed (both bits of mask 6 clear), the
        // composer compares scope itself and sets bit 4 if it changed or bit 2 if it did not.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(scope) ? 4 : 2;
        }
        // When the composer reports that nothing requires this body to run, the else branch calls
        // skipToGroupEnd and the previous dock stays as it was.
        if (ComposerNames.V(composer, changedFlags & 1, (changedFlags & 0x13) != 18)) {
            RadioV2DockState dockState = this.dockState;
            boolean hasQueue = dockState.getHasQueue();
            // Worked example for the skip-button condition below: with a queue and seek buttons
            // on, a 320 dp scope hides the skip buttons and a 400 dp scope shows them. With seek
            // buttons off, they show whenever there is a queue.
            boolean showSeekButtons = this.showSeekButtons;
            // Skip buttons only fit next to the seek buttons on wide docks.
            boolean showSkipButtons = hasQueue && (!showSeekButtons || Dp.compare(scope.getMaxWidth(), 360.0F) >= 0);
            Modifier baseModifier = ModifierCompanion.INSTANCE;
            Modifier fillWidth = SizeModifiers.fillMaxWidth(baseModifier, 1.0F);
            // The outer row fills the full width and takes its height from DockMetrics. All three
            // parts are centered vertically inside that height because of the row policy built
            // next.
            Modifier rowModifier = SizeModifiers.height(fillWidth, DockMetrics.getHeight());
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            HorizontalArrangement start = ArrangementHolder.START;
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(start, centerVertically, composer, 48);
            // The key hash, the composition locals and the materialized modifier are read before
            // the node opens, because the setters below write them into that node.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            Function0 constructor = ComposeNode.CONSTRUCTOR;
            // On the first composition (inserting) a new layout node is created from the
            // constructor. On later compositions the existing node is reused. This pattern repeats
            // for every box and row in the dock.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.SET_MEASURE_POLICY;
            // Measure policy, locals, key hash and modifier are all applied to the node just
            // opened, before any child of it is emitted.
            ComposeHelper.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeNode.SET_LOCALS;
            ComposeHelper.set(composer, locals, setLocals);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = ComposeNode.SET_KEY_HASH;
            ComposeHelper.set(composer, keyHashValue, setKeyHash);
            KeyHashApplier applyKeyHash = ComposeNode.APPLY_KEY_HASH;
            ComposeHelper.apply(composer, applyKeyHash);
            Function2 setModifier = ComposeNode.SET_MODIFIER;
            ComposeHelper.set(composer, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // Both side boxes use weight 1 with fill, which coerceAtMost leaves at 1. The start
            // and end boxes therefore split equally whatever width the center controls leave.
            FractionModifierElement startWeight = new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            // The start box aligns its content to the center-start, so now-playing content hugs
            // the left edge.
            MeasurePolicy startPolicy = LayoutDefaults.boxMeasurePolicy(Alignments.CENTER_START, false);
            int startKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap startLocals = composer.getCurrentCompositionLocalMap();
            Modifier startModifier = ModifierMaterializer.materialize(composer, startWeight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, startPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, startLocals, setLocals);
            KeyHashUpdater.update(startKeyHash, composer, setKeyHash, composer, applyKeyHash);
            ComposeHelper.set(composer, startModifier, setModifier);
            // Now-playing content appears only when a station is loaded and the mini player is
            // visible. Otherwise the replace group opened under a different key stays empty.
            boolean hasStation = dockState.getHasStation();
            RadioV2DockActions dockActions = this.dockActions;
            if (hasStation && dockState.getMiniPlayerVisible()) {
                composer.startReplaceGroup(-1741928467);
                RadioV2MiniPlayerKt.DockNowPlaying(dockState, dockActions, composer, 0);
            } else {
                composer.startReplaceGroup(1834817359);
            }
            // end(false) closes whichever replace group was opened above, and end(true) then
            // closes the start box node.
            composer.endReplaceGroup();
            composer.endNode();
            // The center row keeps the plain modifier with no fill or weight, so it wraps its
            // buttons and sits between the two weighted boxes.
            MeasurePolicy controlsPolicy = RowLayout.rowMeasurePolicy(start, centerVertically, composer, 48);
            int controlsKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap controlsLocals = composer.getCurrentCompositionLocalMap();
            Modifier controlsModifier = ModifierMaterializer.materialize(composer, baseModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, controlsPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, controlsLocals, setLocals);
            KeyHashUpdater.update(controlsKeyHash, composer, setKeyHash, composer, applyKeyHash);
            ComposeHelper.set(composer, controlsModifier, setModifier);
            // When skip buttons are hidden, the else branch opens and closes an empty group under
            // its own key, so the composer can tell the two cases apart.
            if (showSkipButtons) {
                composer.startReplaceGroup(687365318);
                ImageVector skipPrevious = IconCache.skipPrevious;
                // The 24-unit skip-previous vector is built only the first time it is needed and
                // is stored in the static IconCache field. Later compositions reuse that single
                // ImageVector.
                if (skipPrevious == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.SkipPrevious", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    List emptyPath = PathNodes.EMPTY;
                    SolidBrush fill = new SolidBrush(Colors.BLACK);
                    PathBuilder path = new PathBuilder(5);
                    path.moveTo(6.0F, 6.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(12.0F);
                    path.lineTo(6.0F, 18.0F);
                    path.close();
                    path.moveTo(9.5F, 12.0F);
                    PathHelpers.addSegment(path, 8.5F, 6.0F, 18.0F, 6.0F);
                    ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                    skipPrevious = builder.build();
                    IconCache.skipPrevious = skipPrevious;
                }
                // The previous button uses the text_prev string as its label and calls onPrevious
                // from the captured actions.
                RadioV2MiniPlayerKt.DockIconButton(384, composer, skipPrevious, RuntimeUtil.stringResource(com.valsania.englishradio.R.string.text_prev, composer), dockActions.getOnPrevious());
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(687495053);
                composer.endReplaceGroup();
            }
            // Back-15 comes before the play button and forward-15 after it. The two DockSeekButton
            // calls differ only in their label, their callback and the final boolean.
            if (showSeekButtons) {
                composer.startReplaceGroup(1407651545);
                RadioV2MiniPlayerKt.DockSeekButton(6, composer, RuntimeUtil.stringResource(com.valsania.englishradio.R.string.text_back_15, composer), dockActions.getOnBack15(), false);
            } else {
                composer.startReplaceGroup(687621037);
            }
            composer.endReplaceGroup();
            // The play button sits in its own padded box with its content centered, separate from
            // the center row's other children.
            Modifier playPadding = PaddingModifiers.padding(baseModifier, 4.0F, 0.0F, 2);
            MeasurePolicy playPolicy = LayoutDefaults.boxMeasurePolicy(Alignments.CENTER, false);
            int playKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap playLocals = composer.getCurrentCompositionLocalMap();
            Modifier playModifier = ModifierMaterializer.materialize(composer, playPadding);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, playPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, playLocals, setLocals);
            KeyHashUpdater.update(playKeyHash, composer, setKeyHash, composer, applyKeyHash);
            ComposeHelper.set(composer, playModifier, setModifier);
            // The play button's size comes from DockMetrics.getPlayButtonSize(), while the row's
            // height comes from DockMetrics.getHeight().
            RadioV2MiniPlayerKt.DockPlayButton(dockState, dockActions, DockMetrics.getPlayButtonSize(), composer, 384);
            // Closes the play-button box. The center row stays open for the trailing seek and skip
            // buttons.
            composer.endNode();
            if (showSeekButtons) {
                composer.startReplaceGroup(1407659390);
                RadioV2MiniPlayerKt.DockSeekButton(6, composer, RuntimeUtil.stringResource(com.valsania.englishradio.R.string.text_forward_15, composer), dockActions.getOnForward15(), true);
            } else {
                composer.startReplaceGroup(687869037);
            }
            composer.endReplaceGroup();
            if (showSkipButtons) {
                composer.startReplaceGroup(687904718);
                // The skip-next vector is cached in PlaybackIconCache, not in IconCache like
                // skip-previous, and it is likewise built only when that field is still null.
                ImageVector skipNext = PlaybackIconCache.skipNext;
                if (skipNext == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.SkipNext", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    List emptyPath = PathNodes.EMPTY;
                    SolidBrush fill = new SolidBrush(Colors.BLACK);
                    PathBuilder path = new PathBuilder(5);
                    path.moveTo(6.0F, 18.0F);
                    path.lineToRelative(8.5F, -6.0F);
                    path.lineTo(6.0F, 6.0F);
                    path.verticalLineToRelative(12.0F);
                    path.close();
                    path.moveTo(16.0F, 6.0F);
                    path.verticalLineToRelative(12.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineTo(6.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.close();
                    ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                    skipNext = builder.build();
                    PlaybackIconCache.skipNext = skipNext;
                }
                // The next button uses the text_next label and calls onNext, mirroring the
                // previous button on the other side of the play button.
                RadioV2MiniPlayerKt.DockIconButton(384, composer, skipNext, RuntimeUtil.stringResource(com.valsania.englishradio.R.string.text_next, composer), dockActions.getOnNext());
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(688026765);
                composer.endReplaceGroup();
            }
            // Closes the center row after its last possible child.
            composer.endNode();
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // The end box mirrors the start box with weight 1 and fill, but aligns its content
            // center-end so trailing content hugs the right edge.
            FractionModifierElement endWeight = new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            MeasurePolicy endPolicy = LayoutDefaults.boxMeasurePolicy(Alignments.CENTER_END, false);
            int endKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap endLocals = composer.getCurrentCompositionLocalMap();
            Modifier endModifier = ModifierMaterializer.materialize(composer, endWeight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, endPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, endLocals, setLocals);
            KeyHashUpdater.update(endKeyHash, composer, setKeyHash, composer, applyKeyHash);
            ComposeHelper.set(composer, endModifier, setModifier);
            // DockTrailing receives the same state and actions as the other dock parts, plus a
            // constant true argument.
            RadioV2MiniPlayerKt.DockTrailing(dockState, dockActions, true, composer, 384);
            // The first end(true) closes the end box and the second closes the outer row,
            // balancing the first startReusableNode.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
