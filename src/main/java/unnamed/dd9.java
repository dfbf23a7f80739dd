// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** Stand-in for animation-core's infinite transitions under a minifier's short name, called with an explicit composer. */
public final class dd9 {
    private dd9() {
    }

    /** rememberInfiniteTransition(label). */
    public static InfiniteTransition D(String label, Composer composer, int changed) {
        return InfiniteTransitionKt.rememberInfiniteTransition(label, composer, 0, 0);
    }

    /** transition.animateFloat(initialValue, targetValue, animationSpec, label). */
    public static State<Float> n(InfiniteTransition transition, float initialValue, float targetValue,
            InfiniteRepeatableSpec<Float> animationSpec, String label, Composer composer, int changed, int mask) {
        return InfiniteTransitionKt.animateFloat(transition, initialValue, targetValue, animationSpec, label, composer, 0, 0);
    }
}
