// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function1;

/** Hand-on for material3's Text (a mangled JVM name that javac can't call), called with an explicit composer. */
public final class TextHandOn {
    private TextHandOn() {
    }

    /** Text(text, ...); see ComposeHandOnsKt.textHandOn for the mask. */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        ComposeHandOnsKt.textHandOn(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing,
                textAlign, lineHeight, overflow, softWrap, maxLines, minLines, (Function1) onTextLayout, style, mask,
                composer, changed & 1, 0);
    }
}
