// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * A bias alignment on either axis (as foundation's BiasAlignment.Horizontal and .Vertical: -1 start
 * or top, 0 center, 1 end or bottom), and, as static fields, Alignment.Companion's values under the same letters.
 */
public final class Alignment2 implements Alignment.Horizontal, Alignment.Vertical {
    public static final Alignment c = Alignment.Companion.getTopStart();
    public static final Alignment.Vertical P = Alignment.Companion.getTop();
    public static final Alignment.Horizontal S = Alignment.Companion.getStart();
    public static final Alignment.Horizontal T = Alignment.Companion.getCenterHorizontally();

    public final float bias;

    public Alignment2(float bias) {
        this.bias = bias;
    }

    @Override
    public int align(int size, int space, LayoutDirection layoutDirection) {
        float center = (space - size) / 2.0f;
        float resolved = layoutDirection == LayoutDirection.Ltr ? bias : -bias;
        return Math.round(center * (1 + resolved));
    }

    @Override
    public int align(int size, int space) {
        float center = (space - size) / 2.0f;
        return Math.round(center * (1 + bias));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Alignment2 && ((Alignment2) other).bias == bias;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(bias);
    }
}
