/*
 * Gates composable content, a color and window insets on the boolean composition local
 * LocalFeatureFlag. When the flag reads true, each helper substitutes a placeholder, a fallback
 * color or fixed insets.
 */
package unnamed;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;

public abstract class FeatureGateUtils {
    public static final ContentColorKey LocalFeatureFlag = new ContentColorKey(1, new DefaultValueSupplier(19));

    // Shows a placeholder instead of the content while the feature flag is set.
    public static final void FeatureGate(int changed, ComposableLambdaImpl content, Composer composer, String featureId, Function0 onDisabled) {
        composer.startRestartGroup(-1381532057);
        // Unless the caller already supplied bits for featureId under mask 6, they become 4 if it
        // changed and 2 if not; onDisabled adds 32 if changed, else 16.
        int dirty = ((changed & 6) == 0 ? (composer.changed(featureId) ? 4 : 2) | changed : changed)
                | (composer.changedInstance(onDisabled) ? 32 : 16);
        // Skipping is possible only when dirty masked with 147 equals 146: featureId and
        // onDisabled unchanged, bit 128 set by the caller and bit 1 clear.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 147) != 146)) {
            if ((Boolean) composer.consume(LocalFeatureFlag)) {
                composer.startReplaceGroup(-507408174);
                // dirty & 126 passes on bits 2 to 64, which carry the featureId and onDisabled
                // states.
                ModifierTags.featurePlaceholder(featureId, onDisabled, composer, dirty & 126);
            } else {
                composer.startReplaceGroup(-507406641);
                content.invoke(composer, Integer.valueOf(6));
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            // On recomposition the restart scope calls FeatureGate again with the same arguments
            // and the original changed mask.
            scope.updateScope = new RestartLambdas(featureId, onDisabled, content, changed, 17);
        }
    }

    public static final long gatedColor(long j, Composer composer) {
        return ((Boolean) composer.consume(LocalFeatureFlag)).booleanValue() ? ColorOps.fallback : j;
    }

    public static final InsetsSource gatedInsets(Composer composer) {
        if ((Boolean) composer.consume(LocalFeatureFlag)) {
            composer.startReplaceGroup(550641836);
            composer.endReplaceGroup();
            // Fixed insets replace the live ones while the flag is set; otherwise the result is
            // the union of the two inset sets from IconCache.current.
            return SettingsToggle.insets(0, 14);
        }
        composer.startReplaceGroup(550643056);
        WeakHashMap viewInsets = InsetsHolders.byView;
        Insets primaryInsets = IconCache.current(composer).primaryInsets;
        Insets extraInsets = IconCache.current(composer).extraInsets;
        MaxUnionMeasurable union = new MaxUnionMeasurable(primaryInsets, extraInsets);
        composer.endReplaceGroup();
        return union;
    }
}
