/*
 * Pairs a long offset with an int array; the array reference is kept, not copied.
 */
package unnamed;

public final class OffsetRecord {

    public final long offset;

    public final int[] values;

    public OffsetRecord(long offset, int[] values) {
        this.offset = offset;
        this.values = values;
    }
}
