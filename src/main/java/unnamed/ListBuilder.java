/*
 * Builds a collection of per-element counts in a CountMap. Whenever the map is marked shared, it
 * is copied before the first write, so changes go to a private copy.
 */
package unnamed;

/**
 * Builder that keeps a count for each added element.
 */
public final class ListBuilder extends CollectionBuilderBase {
    public CountMap buffer;
    public boolean isShared;

    @Override
    public final CollectionBuilderBase add(Object element) {
        insert(1, element);
        return this;
    }

    public final void insert(int index, Object value) {
        CountMap buf = this.buffer;

        // A zero increment changes nothing and skips the copy.
        if (index == 0) return;

        if (isShared) {
            CountMap newBuffer = new CountMap();
            newBuffer.ensureCapacity(buf.size);
            // i runs from 0 to size - 1 and -1 ends the loop; an empty map starts at -1 and copies
            // nothing.
            for (int i = buf.size == 0 ? -1 : 0; i != -1; i = i + 1 < buf.size ? i + 1 : -1) {
                IndexChecks.checkElementIndex(i, buf.size);
                Object key = buf.keys[i];
                IndexChecks.checkElementIndex(i, buf.size);
                newBuffer.put(buf.counts[i], key);
            }
            buffer = newBuffer;
        }

        isShared = false;
        // Rejects null elements.
        value.getClass();
        // The stored count is the old count plus index, so a key at 2 given index 1 becomes 3.
        buffer.put(index + (buffer.get(value)), value);
    }
}
