// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Stand-in for material3's Text under the names the recovered files give it, called with an explicit composer. */
public final class TextBlock {
    /**
     * The private constructor keeps the class from being instantiated, so callers reach it only
     * through its static methods.
     */
    private TextBlock() {
    }

    /** Text(String, ...); see ComposeHandOnsKt.textHandOn for the mask. */
    public static void b(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        // Every argument goes to TextHandOn.text in the same order, with only onTextLayout cast
        // from Object to Function1. A null passes the cast as null, while an object of another
        // type throws ClassCastException here before any text is composed.
        TextHandOn.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, (Function1) onTextLayout, style, composer, changed, changed1, mask);
    }

    /**
     * show has the same parameters and body as b, so the two give the same text for the same
     * arguments.
     */
    public static void show(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        // This forwards exactly as b does; the five String forms in this class must be kept in
        // step, since callers under any of the names expect one behaviour.
        TextHandOn.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, (Function1) onTextLayout, style, composer, changed, changed1, mask);
    }

    /**
     * text has the same parameters and body as b.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        // This forwards unchanged to TextHandOn.text, like the other String forms.
        TextHandOn.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, (Function1) onTextLayout, style, composer, changed, changed1, mask);
    }

    /**
     * render has the same parameters and body as b.
     */
    public static void render(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        // This forwards unchanged, like b.
        TextHandOn.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, (Function1) onTextLayout, style, composer, changed, changed1, mask);
    }

    /**
     * Text has the same parameters and body as b.
     */
    public static void Text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight,
            FontFamily fontFamily, long letterSpacing, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int mask) {
        // This is the last of the five identical String forms; change it together with the others.
        TextHandOn.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, (Function1) onTextLayout, style, composer, changed, changed1, mask);
    }

    /** Text(AnnotatedString, ...); see ComposeHandOnsKt.annotatedTextHandOn for the mask. */
    public static void annotatedText(AnnotatedString text, Modifier modifier, long color, long fontSize,
            FontWeight fontWeight, long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, Map inlineContent, Object onTextLayout, TextStyle style, Composer composer, int changed,
            int changed1, int mask) {
        // Unlike the String forms, this one reorders and trims its flags. mask moves ahead of the
        // composer, changed keeps only its lowest bit, and changed1 is replaced by 0. For example,
        // changed 6 becomes 0 and changed 7 becomes 1. onTextLayout is cast to Function1 here as
        // in the String forms.
        ComposeHandOnsKt.annotatedTextHandOn(text, modifier, color, fontSize, fontWeight, letterSpacing, lineHeight,
                overflow, softWrap, maxLines, minLines, inlineContent, (Function1) onTextLayout, style, mask, composer, changed & 1, 0);
    }
}
