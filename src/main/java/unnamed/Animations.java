// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.SpringSpec;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** Stand-in for animation-core's default spring, tween and animateFloatAsState, the last called with an explicit composer. */
public final class Animations {
    public static final SpringSpec<Float> defaultSpec = AnimationSpecs.spring(0.0F, 0.0F, 7, null);

    private Animations() {
    }

    /** tween(durationMillis, easing); see AnimationSpecs.tween for the mask. */
    public static TweenSpec<Float> tween(int durationMillis, int mask, androidx.compose.animation.core.Easing easing) {
        return AnimationSpecs.tween(durationMillis, mask, easing);
    }

    /** animateFloatAsState(targetValue, animationSpec, label). */
    public static State<Float> animateFloat(float targetValue, AnimationSpec<Float> animationSpec, String label, Composer composer, int changed, int mask) {
        return AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0.01F, label, null, composer, 0, 20);
    }
}
