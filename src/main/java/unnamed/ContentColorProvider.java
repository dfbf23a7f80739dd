// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stand-in for material3's LocalColorScheme under the names the recovered files give it. */
public final class ContentColorProvider {
    public static final ProvidableCompositionLocal<ColorScheme> LOCAL = ColorSchemeKt.getLocalColorScheme();
    public static final ProvidableCompositionLocal<ColorScheme> local = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> a = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> colors = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> CURRENT = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> key = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> localColors = LOCAL;
    public static final ProvidableCompositionLocal<ColorScheme> localColorScheme = LOCAL;

    private ContentColorProvider() {
    }
}
