/*
 * Draws a divider whose modifier, color and thickness can each fall back to a default, following
 * the Compose calling convention. In that convention, changed carries per-parameter change bits
 * and defaultsMask marks omitted arguments: bit 0 for the modifier, bit 1 for the color and bit 2
 * for the thickness. The method works out skip flags, resolves defaults inside a defaults group
 * and forwards to the material3 DividerKt. It then registers appDividerRestart so that
 * recomposition reruns it with the resolved values.
 */
package app.ui.components;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class DividerKt {
    public static final void AppDivider(Modifier modifier, long color, float thickness, Composer composer, int changed, int defaultsMask) {
        int flags = changed;
        Composer restartComposer = composer.startRestartGroup(594408578);
        int modifierDefault = defaultsMask & 1;
        Modifier resolvedModifier;
        // An omitted modifier is marked static (6) because it will become Modifier.Companion.
        // Otherwise an unknown slot is filled by comparing against the stored value: 4 if it
        // changed, 2 if it is the same.
        if (modifierDefault != 0) {
            flags = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 6) == 0) {
            resolvedModifier = modifier;
            flags = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
        }
        if ((changed & 0x30) == 0) {
            flags |= (defaultsMask & 2) == 0 && restartComposer.changed(color) ? 32 : 16;
        }
        int thicknessDefault = defaultsMask & 4;
        if (thicknessDefault != 0) {
            flags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            flags |= restartComposer.changed(thickness) ? 256 : 128;
        }
        // Skips only when bit 0 (forced) is clear and every slot reads as unchanged. For example,
        // 2 | 16 | 128 = 146. A static modifier (6) also passes, because 6 & 0x93 is 2.
        if ((flags & 0x93) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            restartComposer.startDefaults();
            // On a forced restart with valid defaults, the values kept by the defaults group
            // stand. The color slot is still cleared, because a defaulted color was computed here
            // rather than passed in.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaultsMask & 2) != 0) {
                    flags &= ~0x70;
                }
            } else {
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.Companion;
                }
                if ((defaultsMask & 2) != 0) {
                    // The default color is derived from the current MaterialTheme color scheme, so
                    // it must be read inside the defaults group using restartComposer.
                    color = Color.l(MaterialTheme.INSTANCE.getColorScheme(restartComposer, MaterialTheme.$stable).O(), 0.12f, 0.0f, 0.0f, 0.0f, 14, null);
                    flags &= ~0x70;
                }
                if (thicknessDefault != 0) {
                    thickness = Dp.h(1);
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(594408578, flags, -1, "com.example.app.ui.components.AppDivider (Divider.kt:20)");
            }
            // The call receives modifier, thickness and color in that order. The modifier bits
            // therefore stay where they are, while the thickness bits move down three places into
            // slot two and the color bits move up three places into slot three.
            androidx.compose.material3.DividerKt.d(resolvedModifier, thickness, color, restartComposer, flags & 0xe | (flags >> 3) & 0x70 | (flags << 3) & 0x380, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier capturedModifier = resolvedModifier;
            long capturedColor = color;
            float capturedThickness = thickness;
            // Captures the resolved values together with the caller's original changed and
            // defaultsMask, so a restart sees the same defaults mask as the first call.
            scope.updateScope((Function2<Composer, Integer, Unit>) (composer2, changed2) -> appDividerRestart(capturedModifier, capturedColor, capturedThickness, changed, defaultsMask, composer2, (int) changed2));
        }
    }

    public static final Unit appDividerRestart(Modifier modifier, long color, float thickness, int changed, int defaultsMask, Composer composer, int changed2) {
        // Setting bit 0 forces the restarted call to run its body instead of skipping.
        AppDivider(modifier, color, thickness, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultsMask);
        return Unit.INSTANCE;
    }
}
