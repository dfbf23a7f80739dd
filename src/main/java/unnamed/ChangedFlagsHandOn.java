/*
 * The Compose runtime's updateChangedFlags for the recovered Kotlin files (Kotlin can't call the
 * library's internal function): a restarted composable's changed flags as handed on to it again.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChangedFlagsHandOn {
    private ChangedFlagsHandOn() {
    }

    /** RecomposeScopeImplKt.updateChangedFlags. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
