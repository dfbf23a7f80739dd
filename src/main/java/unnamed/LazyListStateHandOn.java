package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.runtime.Composer;

/** Foundation's rememberLazyListState, called with an explicit composer. */
public final class LazyListStateHandOn {
    private LazyListStateHandOn() {
    }

    /** rememberLazyListState(); the default mask picks the initial index and offset (3: both 0). */
    public static LazyListState rememberLazyListState(int changed, int defaults, Composer composer) {
        return LazyListStateKt.rememberLazyListState(0, 0, composer, changed, defaults);
    }
}
