/*
 * Wraps one long that packs two floats as a transform origin, and Center packs 0.5 and 0.5.
 * Equality, hashing and the string form all depend only on that long, so origins with identical
 * packed bits are equal.
 */
package unnamed;

public final class TransformOrigin {
    public static final int stable = 0;
    public static final long Center = OffsetUtils.packFloats(0.5f, 0.5f);
    public final long packedValue;

    public TransformOrigin(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    public static String format(long packedValue) {
        return "TransformOrigin(packedValue=" + packedValue + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TransformOrigin) && this.packedValue == ((TransformOrigin) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return format(this.packedValue);
    }
}
