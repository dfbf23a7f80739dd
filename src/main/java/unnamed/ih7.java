// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Stand-in for material3's LocalShapes under a minifier's short name. */
public final class ih7 {
    public static final ProvidableCompositionLocal<Shapes> a = ShapesKt.getLocalShapes();

    private ih7() {
    }
}
