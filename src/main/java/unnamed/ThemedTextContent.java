/*
 * Wraps a content lambda so that it runs under a content color chosen from ThemeColors:
 * selectedContentColor while selected, contentColor otherwise. The color is provided through
 * ContentColorLocal around the inner content, which is wrapped in ContentLambda and
 * composableLambda. When shouldExecute declines, nothing is provided and the Composer skips to the
 * group's end.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ThemedTextContent implements Function2 {
    public final ThemeColors colors;
    public final boolean selected;
    public final Function2 content;

    public ThemedTextContent(ThemeColors colors, boolean selected, Function2 content) {
        this.colors = colors;
        this.selected = selected;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Reads the flag through Number, so any boxed numeric type is accepted.
        int intValue = ((Number) obj2).intValue();
        if (ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
            composer.startReplaceableGroup(-864293207);
            composer.endReplaceableGroup(false);
            ContentColorKey localContentColor = ContentColorLocal.current;
            ThemeColors themeColors = colors;
            long color = selected ? themeColors.selectedContentColor : themeColors.contentColor;
            CompositionLocals.provide(localContentColor.with(new ColorOps(color)), ComposableLambdaSupport.composableLambda(-893579015, new ContentLambda(2, content), composer), composer, 56);
            composer.startReplaceableGroup(-863072055);
            composer.endReplaceableGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
