/*
 * Holds an alignment, an animation spec and a size function, and is compared by all three; clip is
 * fixed and appears only in hashCode and toString.
 */
package unnamed

class ChangeSizeParams(
    val alignment: BoxAlignment,
    val animationSpec: AnimSpec,
    val size: Function1<*, *>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ChangeSizeParams) {
            if (alignment == other.alignment && size == other.size && animationSpec == other.animationSpec) {
                return true
            }
        }
        return false
    }

    /**
     * Example: with hashes 1, 2 and 3 for alignment, size and spec, i is 31, i1 is 1023 and i2 is
     * 31806; adding true.hashCode(), which is 1231, gives 33037.
     */
    override fun hashCode(): Int {
        val i = alignment.hashCode() * 31
        val i1 = (size.hashCode() + i) * 31
        val i2 = (animationSpec.hashCode() + i1) * 31
        // clip is always true
        return true.hashCode() + i2
    }

    override fun toString(): String {
        return "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=true)"
    }
}
