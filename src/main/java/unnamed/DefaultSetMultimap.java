/*
 * Multimap in which each key's values form a hash set, so a duplicate key-value pair is stored
 * once. The backing map is sized for 12 keys and each new set for expectedValuesPerKey values. get
 * and entries return sets. Custom serialization writes the default fields and then the contents,
 * and rebuilds the map when read.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Set;

public final class DefaultSetMultimap extends MapBackedMultimap implements SetValuedMultimap {
    /**
     * Transient, so it is not serialized; readObject sets it back to 2 before the contents are
     * restored.
     */
    public transient int expectedValuesPerKey = 2;

    public DefaultSetMultimap() {
        super(MapSizing.newHashMapWithExpectedSize(12));
        this.expectedValuesPerKey = 2;
    }

    @Override // unnamed.MapBackedMultimap
    public final Collection wrapCollection(Collection collection, Object obj) {
        // Returns a view bound to this multimap and the key rather than the raw set.
        return new WrappedValueSet(this, obj, (Set) collection);
    }

    @Override // unnamed.MapBackedMultimap
    public final Collection entries() {
        return (Set) super.entries();
    }

    @Override // unnamed.MapBackedMultimap
    public final Collection get(Object obj) {
        return (Set) super.get(obj);
    }

    @Override // unnamed.MapBackedMultimap
    public final Collection createCollection() {
        return SetSizing.newHashSetWithExpectedSize(this.expectedValuesPerKey);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        // expectedValuesPerKey is transient and comes back as 0, so it is reset before a fresh map
        // is installed. The int read from the stream is then passed to readMultimap together with
        // the stream.
        objectInputStream.defaultReadObject();
        this.expectedValuesPerKey = 2;
        int readInt = objectInputStream.readInt();
        setMap(MapSizing.newHashMapWithExpectedSize(12));
        FontWeightFactory.readMultimap(this, objectInputStream, readInt);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        // Default fields are written first and the contents second, the same order readObject
        // reads them back in.
        objectOutputStream.defaultWriteObject();
        FontWeightFactory.writeMultimap(this, objectOutputStream);
    }
}
