/*
 * Places an item horizontally by a bias. Equality and hashing go by the bias value alone, so equal
 * biases give interchangeable instances.
 */
package unnamed;

public final class HorizontalBias2 implements AlignmentFunction {

    public final float bias;

    public HorizontalBias2(float f) {
        this.bias = f;
    }

    @Override
    public final int align(int i, int i2, LayoutDirection layoutDirection) {
        float f;
        LayoutDirection layoutDirection2 = LayoutDirection.Ltr;
        float f2 = this.bias;
        // The bias is mirrored for right-to-left layouts
        if (layoutDirection != layoutDirection2) {
            f = f2 * (-1);
        } else {
            f = f2;
        }
        // Free space is split in half and scaled by 1 plus the bias. With i 20, i2 100 and bias
        // 0.5 in LTR: (1 + 0.5) * 40 = 60. In RTL the bias is -0.5, giving 20.
        return Math.round((1 + f) * ((i2 - i) / 2.0f));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalBias2)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.bias, ((HorizontalBias2) obj).bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Horizontal(bias=");
        return AppUtils3.appendClosing(sb, this.bias, ')');
    }
}
