// Hand-on: Compose library members that the recovered Kotlin files, passing the composer themselves, can't call by their names.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/** ui's stringResource for the recovered Kotlin files, which pass the composer themselves. */
public final class StringResourceHandOn {
    private StringResourceHandOn() {
    }

    /** stringResource(id). */
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** stringResource(id, formatArgs). */
    public static String stringResource(int id, Object[] formatArgs, Composer composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }
}
