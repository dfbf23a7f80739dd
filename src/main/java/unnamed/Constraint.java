// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/** Compose UI's stringResource under another name the recovered files give it, called with an explicit composer. */
public final class Constraint {
    private Constraint() {
    }

    /** stringResource(id) */
    public static String getStringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
