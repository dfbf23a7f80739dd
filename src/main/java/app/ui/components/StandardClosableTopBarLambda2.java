/*
 * Same Close icon body as StandardClosableTopBarLambda1, but kept as a separate class with its own
 * key, -1800813180. StandardClosableTopBarSingletons wraps it as standardCloseLambda2, so each use
 * site has its own composable instance.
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

public final class StandardClosableTopBarLambda2 implements Function2 {
    public static final StandardClosableTopBarLambda2 INSTANCE = new StandardClosableTopBarLambda2();

    public final void renderCloseIcon(Composer composer, int i) {
        // Returns early when the caller reports no change and the composer is skipping, leaving
        // the previously emitted icon in place.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1800813180, i, -1, "com.example.app.ui.components.ComposableSingletons$StandardClosableTopBarKt.lambda-2.<anonymous> (StandardClosableTopBar.kt:81)");
        }
        IconKt.e(CloseKt.getClose(Icons.INSTANCE.getDefault()), "Close", SizeKt.q(Modifier.Companion, Dp.h(24)), 0L, composer, 432, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casts the generic arguments back to a Composer and an int of changed flags before
        // drawing.
        renderCloseIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
