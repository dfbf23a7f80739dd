/*
 * Serializable value wrapper over a long array whose first size elements are its contents;
 * equality, hashing and text use only those elements, so arrays with different spare capacity
 * compare equal.
 */
package unnamed;

import java.io.Serializable;

public final class PrimitiveLongArray implements Serializable {
    public static final PrimitiveLongArray EMPTY = new PrimitiveLongArray(new long[0], 0);
    public final long[] values;
    public final int size;

    /**
     * Stores the array reference as given; size must not exceed values.length, since get checks
     * only against size.
     */
    public PrimitiveLongArray(long[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public final long get(int index) {
        ButtonComposable.checkIndex(index, this.size);
        return this.values[index];
    }

    @Override
    public final boolean equals(Object as) {
        if (as == this) {
            return true;
        }
        if (!(as instanceof PrimitiveLongArray)) {
            return false;
        }
        PrimitiveLongArray other = (PrimitiveLongArray) as;
        int otherSize = other.size;
        int size = this.size;
        if (size == otherSize) {
            for (int i = 0; i < size; i++) {
                if (this.get(i) != other.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Same scheme as List.hashCode: values [1, 2] give (31 + 1) * 31 + 2 = 994.
            hash = hash * 31 + Long.hashCode(this.values[i]);
        }
        return hash;
    }

    @Override
    public final String toString() {
        int size = this.size;
        if (size != 0) {
            // Five characters per element is only an initial capacity; the builder grows past it.
            StringBuilder stringBuilder = new StringBuilder(size * 5);
            stringBuilder.append('[');
            long[] values = this.values;
            stringBuilder.append(values[0]);
            for (int i = 1; i < size; i++) {
                stringBuilder.append(", ");
                stringBuilder.append(values[i]);
            }
            return stringBuilder.append(']').toString();
        }
        return "[]";
    }
}
