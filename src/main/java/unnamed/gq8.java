// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stand-in for material3's LocalTypography under a minifier's short name. */
public final class gq8 {
    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();

    private gq8() {
    }
}
