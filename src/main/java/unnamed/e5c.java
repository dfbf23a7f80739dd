/*
 * The minifier's short name for the Compose runtime's updateChangedFlags: a restarted composable's
 * changed flags as handed on to it again.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class e5c {
    private e5c() {
    }

    /** RecomposeScopeImplKt.updateChangedFlags. */
    public static int t(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
