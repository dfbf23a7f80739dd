/*
 * Base for a map from keys to value collections. Subclasses supply the map through createMap, and
 * it is built on first use and then cached. Value lookup, equality, hashing and printing all go
 * through that one map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class AbstractValueMap {
    public abstract Collection createValues();

    public transient Set keySet;

    public abstract Map createMap();

    public transient Map backingMap;
    public transient Collection valueCollection;

    public AbstractValueMap() {
    }

    /**
     * Scans every key's collection in turn, so cost grows with the total number of values; an
     * empty map gives false.
     */
    public boolean containsValue(Object value) {
        for (Collection collection : (Collection<Collection>) this.asMap().values()) {
            if (collection.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public Map asMap() {
        Map result = this.backingMap;
        return (result == null) ? this.backingMap = this.createMap() : result;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AbstractValueMap) {
            AbstractValueMap that = (AbstractValueMap) object;
            // Two instances are equal when their maps are equal, whichever subclass each one is.
            return this.asMap().equals(that.asMap());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    /** Returns the string representation of the backing map. */
    @Override
    public final String toString() {
        return asMap().toString();
    }

    public AbstractValueMap(int i) {
    }
}
