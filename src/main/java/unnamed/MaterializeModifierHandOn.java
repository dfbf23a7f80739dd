package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Compose UI's Composer.materializeModifier for the recovered Kotlin files, which pass the composer themselves: the modifier that a layout node gets. */
public final class MaterializeModifierHandOn {
    private MaterializeModifierHandOn() {
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
