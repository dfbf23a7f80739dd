/*
 * Composable body for a back control. It asks UpButton.mirroringBackIcon for the icon and passes
 * it to TintedIcon.render with the text "Back" and a color taken from the MaterialTheme color
 * scheme. UpButtonSingletons wraps it under key -1826803091.
 */
package app.ui.components;

import icon.TintedIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class UpButtonLambda implements Function2 {
    public static final UpButtonLambda INSTANCE = new UpButtonLambda();

    public final void renderBackIcon(Composer composer, int i) {
        // Skips the group when the caller reports no change and the composer is skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1826803091, i, -1, "com.example.app.ui.components.ComposableSingletons$UpButtonKt.lambda-1.<anonymous> (UpButton.kt:36)");
        }
        TintedIcon.render(UpButton.mirroringBackIcon(composer, 0), "Back", null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).a(), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casts the generic arguments back to a Composer and its changed flags.
        renderBackIcon((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
