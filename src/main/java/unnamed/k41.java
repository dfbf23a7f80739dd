// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stand-in for material3's LocalColorScheme under a minifier's short name. */
public final class k41 {
    public static final ProvidableCompositionLocal<ColorScheme> a = ColorSchemeKt.getLocalColorScheme();

    private k41() {
    }
}
