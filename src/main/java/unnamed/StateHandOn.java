// Hand-on: a Compose runtime composable that Kotlin callers with an explicit composer can't call by its name.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/** rememberUpdatedState for the recovered Kotlin files, which pass the composer themselves. */
@SuppressWarnings("unchecked")
public final class StateHandOn {
    private StateHandOn() {
    }

    /** rememberUpdatedState(value): the remembered state that the runtime keeps, updated on each composition. */
    public static <T> MutableState<T> rememberUpdatedState(T value, Composer composer) {
        return (MutableState<T>) SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }
}
