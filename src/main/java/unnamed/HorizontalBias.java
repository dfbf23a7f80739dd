/*
 * Horizontal alignment that places content along the free space using a bias from -1 to 1, and
 * ignores layout direction.
 */
package unnamed;

public final class HorizontalBias implements AlignmentFunction {
    public final float bias;

    public HorizontalBias(float f) {
        this.bias = f;
    }

    @Override
    public final int calculatePosition(int size, int contentSize, LayoutDirection layoutDirection) {
        // Half the free space is scaled by (1 + bias) and rounded. With size 100 and contentSize
        // 300, bias -1 gives 0, bias 0 gives 100, and bias 1 gives 200.
        return Math.round(((contentSize - size) / 2.0f) * (1 + this.bias));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof HorizontalBias)) {
            return false;
        }

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode below.
        return Float.compare(this.bias, ((HorizontalBias) obj).bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        return AppUtils3.appendAndClose(new StringBuilder("Horizontal(bias="), this.bias, ')');
    }
}
