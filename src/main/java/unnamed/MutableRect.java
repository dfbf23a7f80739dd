/*
 * A mutable float rectangle that can be clipped to other bounds, tested for emptiness and shifted
 * by a packed two-float offset.
 */
package unnamed;

public final class MutableRect {
    public float left = 0.0f;
    public float top = 0.0f;
    public float right = 0.0f;
    public float bottom = 0.0f;

    /**
     * Clips in place to the overlap with the given bounds. For example, (0,0,10,10) clipped to
     * (5,5,20,20) becomes (5,5,10,10). Disjoint inputs leave left ≥ right or top ≥ bottom, which
     * isEmpty reports.
     */
    public final void intersect(float otherLeft, float otherTop, float otherRight, float otherBottom) {
        this.left = Math.max(otherLeft, this.left);
        this.top = Math.max(otherTop, this.top);
        this.right = Math.min(otherRight, this.right);
        this.bottom = Math.min(otherBottom, this.bottom);
    }

    public final boolean isEmpty() {
        // The non-short-circuit | evaluates both comparisons. A rectangle with zero width or zero
        // height counts as empty.
        return (this.left >= this.right) | (this.top >= this.bottom);
    }

    /* Moves the rectangle by an offset packed as two floats: x in the high 32 bits, y in the low 32 bits. */
    public final void offset(long packedOffset) {
        // Casting after the shift keeps the high word, and the mask keeps the low word before its
        // cast, so each half is read back as raw float bits.
        float intBitsToFloat = Float.intBitsToFloat((int) (packedOffset >> 32));
        float intBitsToFloat2 = Float.intBitsToFloat((int) (packedOffset & 4294967295L));
        this.left += intBitsToFloat;
        this.top += intBitsToFloat2;
        this.right += intBitsToFloat;
        this.bottom += intBitsToFloat2;
    }

    @Override
    public final String toString() {
        return "MutableRect(" + NumberFormats.toFixedString(this.left) + ", " + NumberFormats.toFixedString(this.top) + ", " + NumberFormats.toFixedString(this.right) + ", " + NumberFormats.toFixedString(this.bottom) + ')';
    }
}
