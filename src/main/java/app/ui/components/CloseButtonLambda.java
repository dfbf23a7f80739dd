/*
 * Draws the default filled Close icon with the text "Close" and a Modifier built by SizeKt.q from
 * Dp.h(24). It is a Function2 over (Composer, Int), so CloseButtonSingletons can wrap it under
 * group key 277805551, the same key used in its trace event.
 */
package app.ui.components;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseButtonLambda implements Function2 {
    public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

    public final void renderCloseIcon(Composer composer, int i) {
        // The low two bits of i equal 2 when the caller reports no change and recomposition is not
        // forced. If the composer is also skipping, the stored group is reused and the body does
        // not run.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and trace end are each guarded by the same check, so they pair up while
        // tracing is on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(277805551, i, -1, "com.example.app.ui.components.ComposableSingletons$CloseButtonKt.lambda-1.<anonymous> (CloseButton.kt:18)");
        }
        IconKt.e(CloseKt.getClose(Icons.INSTANCE.getDefault()), "Close", SizeKt.q(Modifier.Companion, Dp.h(24)), 0L, composer, 432, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the changed flags from the generic second argument. Anything that is not a
        // Number fails here with a ClassCastException.
        renderCloseIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
