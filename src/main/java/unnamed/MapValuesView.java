/*
 * Exposes a PersistentMap's values as a collection, delegating membership and size to the map and
 * iterating from its root node.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.AbstractCollection;

public final class MapValuesView extends AbstractCollection {

	public MapValuesView(PersistentMap map) {
		this.map = map;
	}

	@Override
	public final boolean contains(Object element) {
		return this.map.containsValue(element);
	}

	@Override
	public final int getSize() {
		return this.map.size();
	}

	@Override
	public final Iterator iterator() {
		Node node = this.map.root;
		// Eight NodeEntryIterator instances are created up front and handed to the value iterator
		// together with the root node.
		NodeIterator[] iterators = new NodeIterator[8];
		for (int i = 0; i < 8; i++) {
			iterators[i] = new NodeEntryIterator(2);
		}
		return new MapValueIterator(node, iterators);
	}

	public final PersistentMap map;
}
