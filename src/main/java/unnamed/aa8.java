/*
 * Wraps a long as a value type whose equality and hash depend only on that long. toString maps 0
 * to "Unspecified" and two other specific constants to fixed strings; every other value reads
 * "Invalid".
 */
package unnamed;

public final class aa8 {
    public final long a;

    public static final boolean isEqual(long a, long b) {
        return a == b;
    }

    public static String toDisplayString(long j) {
        if (isEqual(j, 0L)) {
            return "Unspecified";
        }
        return isEqual(j, 4294967296L) ? "" : isEqual(j, 8589934592L) ? "" : "Invalid";
    }

    public aa8(final long value) {
        this.a = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof aa8 && this.a == ((aa8) object).a) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.a;
        return Long.hashCode(value);
    }

    @Override
    public final String toString() {
        return aa8.toDisplayString(a);
    }
}
