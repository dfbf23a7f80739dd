// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Shape;

/** Stand-in for foundation's rounded corner shapes: FULL is the pill (50 %), rounded(dp) a RoundedCornerShape. */
public final class CornerShapes {
    public static final Shape FULL = RoundedCornerShapeKt.RoundedCornerShape(50);

    private CornerShapes() {
    }

    public static Shape rounded(float radius) {
        return ShapeHandOn.roundedCornerShape(radius);
    }
}
