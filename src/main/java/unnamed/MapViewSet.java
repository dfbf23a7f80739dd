/*
 * Live Set view over a NodeMap, acting as the entry set when kind is 0 and as the key set for any
 * other kind. Every operation goes straight to the map, so changes through the view change the
 * map, and size reads the map's count. Entry lookups find the node by key and then compare values
 * with Objects.equals, so an entry matches only when both its key and its value agree.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    public final int kind;
    public final NodeMap map;

    public MapViewSet(NodeMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    MapNode found;
                    // A null key is never looked up and counts as absent. A ClassCastException
                    // from find is treated as no match instead of propagating.
                    if (key != null) {
                        try {
                            found = this.map.find(key, false);
                        } catch (ClassCastException e) {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    // Example: with the map holding a mapped to 1, contains on the entry (a, 1) is
                    // true. For (a, 2), the node is found but fails the value check.
                    MapNode mapNode = (found != null && Objects.equals(found.value, entry.getValue())) ? found : null;
                    return mapNode != null;
                }
                return false;
            default:
                return this.map.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The iterator receives the same code as this view: 0 for kind 0 and 1 otherwise.
                return new NodeIterator(this.map, 0);
            default:
                return new NodeIterator(this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object o) {
        NodeMap map = this.map;
        switch (this.kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    MapNode found;
                    if (key != null) {
                        try {
                            found = map.find(key, false);
                        } catch (ClassCastException e) {
                            found = null;
                        }
                    } else {
                        found = null;
                    }
                    MapNode match = (found != null && Objects.equals(found.value, entry.getValue())) ? found : null;
                    if (match != null) {
                        // Only a node that matched both key and value is removed, and it is
                        // removed through the map so its count stays in step.
                        map.removeNode(match, true);
                        return true;
                    }
                }
                return false;
            default:
                // Key removal follows the same null and ClassCastException rules, and it reports
                // whether a node was found and removed.
                MapNode mapNode = null;
                if (o != null) {
                    try {
                        mapNode = map.find(o, false);
                    } catch (ClassCastException e) {
                    }
                }
                if (mapNode != null) {
                    map.removeNode(mapNode, true);
                }
                return mapNode != null;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.count;
            default:
                return this.map.count;
        }
    }
}
