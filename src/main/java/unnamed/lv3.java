package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** The Compose runtime's rememberComposableLambda under its minified name, called with an explicit composer. */
public final class lv3 {
    private lv3() {
    }

    /** rememberComposableLambda(key, tracked = true, block) */
    public static ComposableLambda K(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
