/*
 * Composable body that draws a text string with a fixed color, font family and style, and emits
 * nothing for an empty string. Compose change bits in the fourth argument decide whether the body
 * runs or is skipped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

/**
 * Shows the given text when it is not empty.
 */
public final class ComposeTextLambda implements Function4 {
    public final long textColor;
    public final TextStyleDefaults fontFamily;
    public final TextStyle textStyle;

    public ComposeTextLambda(long textColor, TextStyleDefaults fontFamily, TextStyle textStyle) {
        this.textColor = textColor;
        this.fontFamily = fontFamily;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object textBlock, Object text, Object composer, Object changed) {
        ThemeHolder receiver = (ThemeHolder) textBlock;
        String textBlockText = (String) text;
        Composer composerObj = (Composer) composer;
        int flags = (Integer) changed;
        // Both getClass calls throw NullPointerException on a null receiver or null text before
        // any composition work.
        receiver.getClass();
        textBlockText.getClass();
        // Bits 16 and 32 hold the text's change state; when neither is set, the composer is asked,
        // so 32 means changed and 16 means unchanged.
        if ((flags & 48) == 0) {
            flags |= composerObj.changed(textBlockText) ? 32 : 16;
        }
        // Example: flags 144 (16 plus 128, low bit clear) gives false, while 145 or 160 gives
        // true.
        boolean hasChanged = (flags & 1) != 0 || (flags & 145) != 144;
        if (ComposerNames.V(composerObj, flags & 1, hasChanged)) {
            if (textBlockText.length() > 0) {
                composerObj.startReplaceGroup(-1179982918);
                TextBlock.render(
                        textBlockText,
                        null,
                        this.textColor,
                        0L,
                        this.fontFamily,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        this.textStyle,
                        composerObj,
                        (flags >> 3) & 14,
                        24960,
                        110522);
                composerObj.endReplaceGroup();
            } else {
                // The empty branch still opens its own keyed group, so the two branches keep
                // distinct group structure across recompositions.
                composerObj.startReplaceGroup(-1179719170);
                composerObj.endReplaceGroup();
            }
        } else {
            composerObj.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
