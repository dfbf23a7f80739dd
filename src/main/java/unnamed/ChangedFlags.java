package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The Compose runtime's updateChangedFlags: the changed flags handed on to a restarted composable. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
