// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/** Stand-in for ui's composition locals under a minifier's short name. */
public final class gc1 {
    public static final ProvidableCompositionLocal<Density> h = CompositionLocalsKt.getLocalDensity();
    public static final ProvidableCompositionLocal<LayoutDirection> n = CompositionLocalsKt.getLocalLayoutDirection();
    public static final ProvidableCompositionLocal<ViewConfiguration> t = CompositionLocalsKt.getLocalViewConfiguration();
    public static final ProvidableCompositionLocal<WindowInfo> u = CompositionLocalsKt.getLocalWindowInfo();

    private gc1() {
    }
}
