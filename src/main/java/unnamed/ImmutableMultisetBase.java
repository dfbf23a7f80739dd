/*
 * Gives an immutable multiset its collection behaviour from a lazily built view of distinct
 * elements with their counts. Membership, equality and hashing read that view or the counts table,
 * while iteration, array copying and toString walk the view. The view and the entrySet result are
 * cached in transient fields on first use. Serialization goes through writeReplace, and direct
 * deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableMultisetBase extends BaseImmutableCollection implements Collection {
    /**
     * Filled on the first entrySet call and reused afterwards; transient, so it is never written
     * out.
     */
    public transient TrackSelectionResult entrySetCache;
    public transient ImmutableSetView countsMultisetCache;
    public static final int DEFAULT_FLAGS;

    @Override
    public abstract Object writeReplace();

    /**
     * Always throws, so a stream cannot rebuild this class directly; only the object returned by
     * writeReplace can be restored.
     */
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final ImmutableSequence entrySet() {
        ImmutableSequence byteSource = this.entrySetCache;
        if (byteSource == null) {
            byteSource = super.entrySet();
            this.entrySetCache = (TrackSelectionResult) byteSource;
        }
        return byteSource;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        Iterator it = asCountMultiset().iterator2();
        while (it.hasNext()) {
            CountedEntry entry = (CountedEntry) it.next();
            Arrays.fill(dst, offset, entry.count() + offset, entry.element);
            offset = entry.count() + offset;
        }
        return offset;
    }

    @Override
    public final boolean contains(Object object) {
        // Assumes this is a RegularMultiset; a count above zero means the element is present.
        return ((RegularMultiset) this).counts.countOf(object) > 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ImmutableMultisetBase)) {
            return false;
        }
        ImmutableMultisetBase other = (ImmutableMultisetBase)object;
        RegularMultiset self = (RegularMultiset) this;
        // Quick rejects first: the total size and the number of distinct elements must both match.
        if (self.totalSize != other.size() || this.asCountMultiset().size() != other.asCountMultiset().size()) {
            return false;
        }
        Iterator iterator = other.asCountMultiset().iterator();
        Object entrySetKey;
        // Since the distinct counts already match, checking every entry of other is enough; each
        // entry must have the same count here.
        while (iterator.hasNext()) {
            CountedEntry entry = (CountedEntry) iterator.next();
            entrySetKey = entry.element;
            if (self.counts.countOf(entrySetKey) == entry.count()) continue;
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the same entry view that equals compares.
        return ListItem.setHash(this.asCountMultiset());
    }

    @Override
    public final UnmodifiableIter iterator2() {
        UnmodifiableIter entryIterator = this.asCountMultiset().iterator2();
        return new ExpandingIterator(entryIterator);
    }

    public final ImmutableSetView asCountMultiset() {
        ImmutableSetView counts = this.countsMultisetCache;
        if (counts == null) {
            // Empty multisets share ArrayImmutableSet.EMPTY rather than building a new view.
            if (this.isEmpty()) {
                counts = ArrayImmutableSet.EMPTY;
            } else {
                counts = new com.google.common.collect.a(this);
            }
            this.countsMultisetCache = counts;
        }
        return counts;
    }

    @Override
    public final String toString() {
        return this.asCountMultiset().toString();
    }

    static {
        DEFAULT_FLAGS = 0;
    }


    public abstract ImmutableSetView createCountMultiset();

}
