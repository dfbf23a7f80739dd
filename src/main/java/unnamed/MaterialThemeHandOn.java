// Hand-on: Compose library members that the recovered files can't call by their names as they call them.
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
 * runtime's StateFlow.collectAsState and material3's MaterialTheme.colorScheme and
 * .typography (which the minifier had merged into one class), called with an explicit composer.
 */
public final class MaterialThemeHandOn {
    private MaterialThemeHandOn() {
    }

    /** flow.collectAsState() in the composition's context. */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, null, composer, 0, 1);
    }

    /** MaterialTheme.colorScheme. */
    public static ColorScheme colorScheme(Composer composer) {
        return composer.consume(ColorSchemeKt.getLocalColorScheme());
    }

    /** MaterialTheme.typography. */
    public static Typography typography(Composer composer) {
        return composer.consume(TypographyKt.getLocalTypography());
    }
}
