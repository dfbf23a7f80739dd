/*
 * An array-backed immutable list whose shared EMPTY instance has length zero. The constructor
 * accepts any array and length, and reads always cover the first length slots starting at offset
 * 0.
 */
package unnamed;

public final class EmptyImmutableArray extends ImmutableArrayBase {
    public static final EmptyImmutableArray EMPTY = new EmptyImmutableArray(new Object[0], 0);
    public final transient Object[] array;
    public final transient int length;

    public EmptyImmutableArray(Object[] elements, int length) {
        this.array = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] destination) {
        // Copies length elements to the start of the destination, so the destination must hold at
        // least length slots.
        System.arraycopy(this.array, 0, destination, 0, this.length);
        return this.length;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] getArray() {
        return this.array;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not the backing array's size.
        DefaultEasing.checkIndex(i, this.length);
        Object element = this.array[i];
        // getClass() throws NullPointerException if the element is null.
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
