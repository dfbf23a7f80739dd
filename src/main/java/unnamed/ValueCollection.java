/*
 * Presents the values of a mutable persistent map builder as a live collection view: membership,
 * size and clear go straight to the builder, while adding is refused because a bare value carries
 * no key.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.AbstractMutableCollection;

public final class ValueCollection
        extends AbstractMutableCollection {

    public final PersistentMapBuilder map;

    public ValueCollection(PersistentMapBuilder map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public final int getSize() {
        return map.size();
    }

    @Override
    public final Iterator iterator() {
        // Fills an array of eight node iterators, each made with node kind 2, and hands the full
        // array with the map to the value iterator; the loop only returns once i reaches 8.
        int i = 8;
        byte nodeKind = 2;
        NodeIterator iterators[] = new NodeIterator[i];
        i = 0;
        do {
            if (i >= 8) {
                return new ValueIterator(map, iterators);
            }
            iterators[i] = new ValueNodeIterator(nodeKind);
            i++;
        } while (true);
    }
}
