// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Stand-in for runtime's StateFlow.collectAsState and material3's MaterialTheme.colorScheme and
 * .typography under a minifier's short name, called with an explicit composer.
 */
public final class sx8 {
    private sx8() {
    }

    /** flow.collectAsState() in the composition's context. */
    public static <T> State<T> s(StateFlow<? extends T> flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    /** MaterialTheme.colorScheme. */
    public static ColorScheme u(Composer composer) {
        return (ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme());
    }

    /** MaterialTheme.typography. */
    public static Typography y(Composer composer) {
        return (Typography) composer.consume(TypographyKt.getLocalTypography());
    }
}
