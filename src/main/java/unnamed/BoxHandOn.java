// Hand-on: Compose library members that the recovered Kotlin files, passing the composer themselves, can't call by their names.
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** foundation-layout's BoxKt (Box without content, and the internal maybeCachedBoxMeasurePolicy) for the recovered Kotlin files. */
public final class BoxHandOn {
    private BoxHandOn() {
    }

    /** Box(modifier) without content. */
    public static void Box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    /** The measure policy of a Box with this content alignment. */
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
