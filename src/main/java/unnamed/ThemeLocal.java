// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stand-in for material3's LocalTypography under the names the recovered files give it. */
public final class ThemeLocal {
    public static final ProvidableCompositionLocal<Typography> LOCAL = TypographyKt.getLocalTypography();
    public static final ProvidableCompositionLocal<Typography> a = LOCAL;
    public static final ProvidableCompositionLocal<Typography> CURRENT = LOCAL;
    public static final ProvidableCompositionLocal<Typography> current = LOCAL;
    public static final ProvidableCompositionLocal<Typography> local = LOCAL;
    public static final ProvidableCompositionLocal<Typography> key = LOCAL;
    public static final ProvidableCompositionLocal<Typography> textStyles = LOCAL;
    public static final ProvidableCompositionLocal<Typography> localTypography = LOCAL;

    private ThemeLocal() {
    }
}
