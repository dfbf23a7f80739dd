package unnamed;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** Activity Compose's rememberLauncherForActivityResult under its minified name (C), called with an explicit composer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class zo1 {
    private zo1() {
    }

    public static ManagedActivityResultLauncher C(ActivityResultContract contract, Function1 onResult, Composer composer, int changed) {
        return ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onResult, composer, changed);
    }
}
