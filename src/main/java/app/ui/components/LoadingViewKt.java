/*
 * Builds an overlay Box whose modifier chain goes through BackgroundKt and a pointer input driven
 * by LoadingViewPointerHandler, with a single ProgressIndicatorKt child. The pointer handler is
 * remembered once. The Box node is created or reused by hand and given its measure policy,
 * composition locals, key hash and modifier. loadingViewRestart is registered so that
 * recomposition can rerun the whole function.
 */
package app.ui.components;

import androidx.compose.foundation.BackgroundKt;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.graphics.Color;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ProgressIndicatorKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

public abstract class LoadingViewKt {
    public static final void LoadingView(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-514487347);
        // The function has no parameters, so changed is 0 unless a restart forced it. The body is
        // skipped whenever the composer allows it.
        if (changed == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-514487347, changed, -1, "com.example.app.ui.components.LoadingView (LoadingView.kt:16)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = BackgroundKt.d(SizeKt.f(companion, 0.0f, 1, null), Color.l(Color.Companion.a(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null);
            Unit unit = Unit.INSTANCE;
            // The replace group keeps the remembered slot in a stable position. The handler
            // singleton is stored on first composition and read back on later ones.
            restartComposer.startReplaceGroup(1995956215);
            Object value = restartComposer.rememberedValue();
            if (value == Composer.Companion.getEmpty()) {
                value = LoadingViewPointerHandler.INSTANCE;
                restartComposer.updateRememberedValue(value);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) value;
            restartComposer.endReplaceGroup();
            // Keying the pointer input on Unit keeps its gesture coroutine running across
            // recompositions instead of restarting it.
            Modifier pointerModifier = SuspendingPointerInputFilterKt.pointerInput(modifier, unit, handler);
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.o(), false);
            // Composite key hash for this position in the composition, later handed to the node.
            int hashCode = Long.hashCode(ComposablesKt.b(restartComposer, 0));
            CompositionLocalMap compositionContext = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.f(restartComposer, pointerModifier);
            ComposeUiNode.Companion composeNodeCompanion = ComposeUiNode.Companion;
            Function0 factory = composeNodeCompanion.b();
            // A missing applier is reported through ComposablesKt.invalidApplier before any node
            // work starts.
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // On first composition a new node is made from the companion factory; on recomposition
            // the existing node is reused. The Updater calls below then pass it the measure
            // policy, locals map, key hash and materialized modifier, in that order.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(factory);
            } else {
                restartComposer.useNode();
            }
            Composer composer3 = Updater.b(restartComposer);
            Updater.f(composer3, measurePolicy, composeNodeCompanion.f());
            Updater.f(composer3, compositionContext, composeNodeCompanion.h());
            Updater.c(composer3, hashCode, composeNodeCompanion.c());
            Updater.d(composer3, composeNodeCompanion.a());
            Updater.f(composer3, materialized, composeNodeCompanion.g());
            // The indicator is the Box's only child. It must be emitted before endNode closes the
            // Box.
            ProgressIndicatorKt.r(BoxScopeInstance.INSTANCE.align(SizeKt.q(companion, Dp.h(24)), alignment.e()), 0L, 0.0f, 0L, 0, 0.0f, restartComposer, 0, 62);
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Passes the original changed value; loadingViewRestart then sets bit 0 so the rerun
            // is forced.
            scope.updateScope((Function2<Composer, Integer, Unit>) (composer2, changed2) -> loadingViewRestart(changed, composer2, (int) changed2));
        }
    }

    public static final Unit loadingViewRestart(int changed, Composer composer, int changedFlag) {
        LoadingView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
