/*
 * Compose-style drawing helpers built on a restart-group composer. drawBorderedContent remembers a
 * callback for the content and renders it as an icon button whose body draws with the given color.
 * drawBorderBackground draws a theme-colored background behind a fixed-size spacer. Each function
 * records its arguments in a restart block so the composer can call it again.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public abstract class BorderStyles {

    /**
     * Evaluates to about 20.71 and is used as the required width, against a fixed height of 25.
     */
    public static final float BorderWidth = 25.0F * 2.0F / 2.4142137F;

    public static final void drawBorderedContent(ContentScope content, Modifier modifier, long color, Composer composer, int changed) {

        composer.startRestartGroup(1776202187);

        // Two bits per parameter: content contributes 4 if changed or 2 if not, modifier 32 or 16,
        // and 128 is always set. With changed 0 and nothing changed this gives 146, and 146 masked
        // with 147 is still 146.
        int dirty2 = changed | (composer.changed(content) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | 128;

        if (ComposerNames.V(composer, dirty2 & 1, (dirty2 & 147) != 146)) {
            composer.startDefaults();

            if ((changed & 1) == 0 || composer.getDefaultsInvalid()) {

                dirty2 = dirty2 & (~896);
                // Whenever defaults are applied, the caller's color is replaced by this constant
                // and its dirty bits are cleared.
                color = 9205357640488583168L;
            } else {

                composer.skipToGroupEnd();

                dirty2 = dirty2 & (~896);

            }

            composer.endDefaults();

            int i2 = dirty2 & 14;
            boolean contentChanged = i2 == 4;
            Object rememberedValue = composer.rememberedValue();
            // The callback wrapping content is rebuilt only when content changed or nothing was
            // remembered yet, so the same instance survives recompositions.
            if (contentChanged || rememberedValue == Empty.EMPTY) {
                MultiActionFunction function0 = new MultiActionFunction(content, 3);
                composer.updateRememberedValue(function0);
                rememberedValue = function0;
            }

            Modifier then = ModifierFactory.withCallback(modifier, false, (Function1) rememberedValue);

            AppHelpers.renderIconButton(content, ModeHandler.TOP_CENTER,
                    ComposeLambdas.rememberLambda(-1653527038, new BorderedContentLambda(color, then), composer),
                    composer, i2 | 432);
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            // Captures the original changed value, so a restart recomputes the dirty flags the
            // same way.
            BorderedUpdate function2 = new BorderedUpdate(content, modifier, color, changed);
            scope.block = function2;
        }
    }

    public static final void drawBorderBackground(Modifier modifier, Composer composer, int changed, int changed1) {
        int i;
        composer.startRestartGroup(694251107);
        // Bit 1 of changed1 means modifier was omitted: it is replaced with
        // ModifierCompanion.INSTANCE and marked with 6 instead of being compared.
        if ((changed1 & 1) != 0) {
            i = changed | 6;
        } else {
            i = changed | (composer.changed(modifier) ? 4 : 2);
        }
        if (ComposerNames.V(composer, i & 1, (i & 3) != 2)) {
            if ((changed1 & 1) != 0) {
                modifier = ModifierCompanion.INSTANCE;
            }

            Modifier then = Size2.requiredSize(modifier, BorderWidth, 25.0f);

            long value = ((ThemeConfig) composer.consume(DefaultConfigHolder.DEFAULT_CONFIG)).value;

            SpacerBlock.spacer(composer, ResultFactory.drawBehind(then, new BorderBackgroundDraw(value, 0)));
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            BorderBackgroundUpdate function2 = new BorderBackgroundUpdate(modifier, changed, changed1);
            scope.block = function2;
        }
    }
}
