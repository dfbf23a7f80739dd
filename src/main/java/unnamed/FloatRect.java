/*
 * An immutable float rectangle with value equality.
 */
package unnamed;

public final class FloatRect {
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;

	public FloatRect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public boolean equals(Object other) {
		// Each edge is compared through Dp.areEqual rather than ==, and in the same order as the
		// constructor.
		return this == other || other != null && other instanceof FloatRect && Dp.areEqual(this.left, ((FloatRect)other).left) && Dp.areEqual(this.top, ((FloatRect)other).top) && Dp.areEqual(this.right, ((FloatRect)other).right) && Dp.areEqual(this.bottom, ((FloatRect)other).bottom);
	}


	public int hashCode() {
		// Left seeds the hash times 31, top and right are folded in through HashUtils.mixFloat,
		// and bottom's hash is added last without a multiplier.
		int result = Float.hashCode(this.left) * 31;
		result = HashUtils.mixFloat(this.top, result, 31);
		result = HashUtils.mixFloat(this.right, result, 31);
		return Float.hashCode(this.bottom) + result;
	}
}
