/*
 * One iterator class covers five sources, picked by kind: 0 and 1 are object-array holders, 2 is
 * an ImmutableList, 3 is an int-array holder and any other value is a long-array holder. Array
 * kinds keep index at the last position returned, starting at -1, and advance before reading. The
 * list kind keeps index at the next position, starting at 0, and advances after reading. hasNext
 * follows the same convention for each kind, and next calls hasNext before moving.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;

public final class IndexedIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int index;

    /**
     * Always uses kind 2, with index 0 meaning the next element to return.
     */
    public IndexedIterator(ImmutableList source) {
        this.kind = 2;
        this.source = source;
        this.index = 0;
    }

    /**
     * The source is declared as a map, but next and hasNext cast it to the holder class for the
     * given kind, so the kind must match the source's real class or the first call fails with
     * ClassCastException.
     */
    public IndexedIterator(AbstractMap source, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = -1;
    }

    @Override
    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ObjectArrayHolderA objectArrayHolderA = (ObjectArrayHolderA) source;
                int modCount = ObjectArrayHolderA.modCount;
                // For example, with length 3 and index -1, three calls advance to 0, 1 and 2; at
                // index 2 the check 3 < 3 fails.
                if (hasNext()) {
                    this.index++;
                    if (objectArrayHolderA.items[this.index] != null) {
                        Logger3.log();
                    }
                } else {
                    // Past the end, the index is left unchanged and DebugProbes.dump is called
                    // instead.
                    DebugProbes.dump();
                }
                return null;
            }
            case 1: {
                ObjectArrayHolderB objectArrayHolderB = (ObjectArrayHolderB) source;
                int modCount = ObjectArrayHolderB.modCount;
                if (hasNext()) {
                    this.index++;
                    if (objectArrayHolderB.items[this.index] != null) {
                        Logger3.log();
                    }
                } else {
                    DebugProbes.dump();
                }
                return null;
            }
            case 2: {
                ImmutableList immutableList = (ImmutableList) source;
                int current = this.index;
                Object item = null;
                // For example, with size 2: index 0 reads get(0) and becomes 1, then get(1) and
                // becomes 2, and the third call reports "Out of bounds index: 2".
                if (current < immutableList.size()) {
                    this.index = current + 1;
                    item = immutableList.get(current);
                } else {
                    int length = String.valueOf(current).length();
                    // The builder is sized as the digit count plus 21, the length of the fixed
                    // message text.
                    Preconditions.failOutOfBounds(StringBuilders.concat(new StringBuilder(length + 21), "Out of bounds index: ", current));
                }
                return item;
            }
            case 3: {
                IntArrayHolder intArrayHolder = (IntArrayHolder) source;
                if (hasNext()) {
                    this.index++;
                    // Each element read is passed to TypeChecks.checkElement.
                    TypeChecks.checkElement(intArrayHolder.items[this.index]);
                } else {
                    DebugProbes.dump();
                }
                return null;
            }
            default: {
                LongArrayHolder longArrayHolder = (LongArrayHolder) source;
                if (hasNext()) {
                    this.index++;
                    TypeChecks.checkElement(longArrayHolder.items[this.index]);
                } else {
                    DebugProbes.dump();
                }
                return null;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ObjectArrayHolderA objectArrayHolderA = (ObjectArrayHolderA) source;
                int modCount = ObjectArrayHolderA.modCount;
                return this.index + 1 < objectArrayHolderA.length;
            }
            case 1: {
                ObjectArrayHolderB objectArrayHolderB = (ObjectArrayHolderB) source;
                int modCount = ObjectArrayHolderB.modCount;
                return this.index + 1 < objectArrayHolderB.length;
            }
            case 2:
                // Unlike the array kinds, index is compared directly, because it already points at
                // the next element.
                return this.index < ((ImmutableList) source).size();
            case 3:
                return this.index + 1 < ((IntArrayHolder) source).length;
            default:
                return this.index + 1 < ((LongArrayHolder) source).length;
        }
    }
}
