/*
 * Exposes a slice of an int array, from start inclusive to end exclusive, as a List of Integer
 * without copying. Reads and set go straight to the shared array, so a change shows in every view
 * of it, and subList returns another view over the same array. Indices passed in and returned are
 * relative to start, and equals, hashCode and the searches walk only the slice.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] data;
    /**
     * First array index covered by the view.
     */
    public final int start;
    /**
     * One past the last array index covered by the view; size is end minus start.
     */
    public final int end;

    public IntArrayView(int[] data, int start, int end) {
        this.data = data;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Integer) {
            // Delegates to lastIndexOf, so only Integer arguments can ever match.
            return lastIndexOf(obj) != -1;
        }
        return false;
    }

    @Override
    public final Object set(int i, Object obj) {
        Integer num = (Integer) obj;
        // Bounds-checks against the slice size and reads the old value, then null-checks the new
        // one and writes it through to the backing array.
        ButtonComposable.checkElementIndex(i, this.end - this.start);
        int i2 = this.start + i;
        int[] array = this.data;
        int previous = array[i2];
        num.getClass();
        array[i2] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two views are compared element by element over their own ranges, so slices at different
        // offsets or of different arrays can be equal. For example, {1, 2, 3} viewed from 1 to 3
        // equals {9, 2, 3} viewed from 1 to 3.
        if (o instanceof IntArrayView) {
            IntArrayView other = (IntArrayView) o;
            int i = other.end;
            int i2 = other.start;
            int i3 = this.end;
            int i4 = this.start;
            int i5 = i3 - i4;
            if (i - i2 == i5) {
                for (int i6 = 0; i6 < i5; i6++) {
                    if (this.data[i4 + i6] != other.data[i2 + i6]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        // Any other list falls back to AbstractList's element-wise comparison.
        return super.equals(o);
    }

    @Override
    public final Object get(int i) {
        ButtonComposable.checkElementIndex(i, this.end - this.start);
        return Integer.valueOf(this.data[this.start + i]);
    }

    @Override
    public final int hashCode() {
        int i = this.start;
        int i2 = 1;
        while (i < this.end) {
            // Uses the same formula as List.hashCode, and Integer.hashCode of a value is the value
            // itself, so the hash matches any equal List of Integer.
            i2 = (i2 * 31) + Integer.hashCode(this.data[i]);
            i++;
        }
        return i2;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int i = this.start;
            int i2 = -1;
            int i3 = -1;
            int i4 = i;
            while (true) {
                if (i4 >= this.end) {
                    break;
                } else if (this.data[i4] == intValue) {
                    i3 = i4;
                    break;
                } else {
                    i4++;
                }
            }
            if (i3 >= 0) {
                // Shifts the found array index by start. For data {5, 7, 5} viewed from 1 to 3,
                // indexOf(5) finds array index 2 and returns 1.
                i2 = i3 - i;
            }
            return i2;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int i = -1;
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int i2 = this.start;
            int i3 = -1;
            int i4 = this.end;
            // Scans backwards from the last element. In that same view lastIndexOf(7) finds array
            // index 1 and returns 0; a non-Integer argument or a miss gives -1.
            int i5 = i4 - 1;
            while (true) {
                if (i5 < i2) {
                    break;
                } else if (this.data[i5] == intValue) {
                    i3 = i5;
                    break;
                } else {
                    i5--;
                }
            }
            if (i3 >= 0) {
                return i3 - i2;
            }
        }
        return i;
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final Spliterator spliterator() {
        // The spliterator covers exactly the array slice, not the whole array.
        return Spliterators.spliterator(this.data, this.start, this.end, 0);
    }

    @Override
    public final List subList(int i, int i2) {
        ButtonComposable.checkPositionIndexes(i, i2, this.end - this.start);
        // Equal bounds return a shared empty list rather than a zero-length view.
        if (i == i2) {
            return Collections.emptyList();
        }
        return new IntArrayView(this.data, this.start + i, this.start + i2);
    }

    @Override
    public final String toString() {
        int index = this.start;
        // The capacity assumes about five characters per element.
        StringBuilder sb = new StringBuilder((this.end - index) * 5);
        sb.append('[');
        int[] array = this.data;
        sb.append(array[index]);
        while (++index < this.end) {
            sb.append(", ");
            sb.append(array[index]);
        }
        return sb.append(']').toString();
    }
}
