/*
 * Passes straight to rememberLauncherForActivityResult with the caller's composer and change
 * flags, so Java callers holding a composer get a launcher remembered in that composition.
 */
package unnamed;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** Activity Compose's rememberLauncherForActivityResult, for the recovered Kotlin files that pass the composer themselves. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ActivityResultHandOn {
    private ActivityResultHandOn() {
    }

    // Raw types leave the contract's input and output unchecked at compile time.
    public static ManagedActivityResultLauncher rememberLauncherForActivityResult(ActivityResultContract contract, Function1 onResult, Composer composer, int changed) {
        return ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onResult, composer, changed);
    }
}
