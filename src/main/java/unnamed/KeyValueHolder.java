/*
 * Serializable snapshot of a SourceMap. The constructor copies the map's entries into two parallel
 * arrays in iteration order, and readResolve rebuilds a read-only map from them through a builder
 * when the object is deserialized.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class KeyValueHolder implements Serializable {
    public final Object[] keys;
    public final Object[] values;

    /**
     * Both arrays are sized from size() before iterating, so the map must not change meanwhile,
     * and index i holds a matching key and value.
     */
    public KeyValueHolder(SourceMap sourceMap) {
        Object[] objArr = new Object[sourceMap.size()];
        Object[] objArr2 = new Object[sourceMap.size()];
        Iterator iterator = sourceMap.entrySet().readOnlyIterator();
        int i = 0;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            objArr[i] = entry.getKey();
            objArr2[i] = entry.getValue();
            i++;
        }
        this.keys = objArr;
        this.values = objArr2;
    }

    /**
     * The size hint is the key count, and subclasses can override this to supply another builder.
     */
    public ReadOnlyMapBuilder createBuilder(int i) {
        return new ReadOnlyMapBuilder(i);
    }

    public final Object readResolve() {
        Object obj = this.keys;
        boolean z = obj instanceof ReadOnlySet;
        Object obj2 = this.values;
        int i = 0;
        // This branch walks the key and value iterators in step, so values must hold at least as
        // many elements as keys.
        if (z) {
            ReadOnlySet readOnlySet = (ReadOnlySet) obj;
            ReadOnlyList readOnlyList = (ReadOnlyList) obj2;
            ReadOnlyMapBuilder createBuilder = createBuilder(readOnlySet.size());
            Iterator it = readOnlySet.readOnlyIterator();
            Iterator it2 = readOnlyList.readOnlyIterator();
            while (it.hasNext()) {
                createBuilder.put(it.next(), it2.next());
            }
            return createBuilder.build();
        }
        Object[] objArr = (Object[]) obj;
        Object[] objArr2 = (Object[]) obj2;
        ReadOnlyMapBuilder createBuilder2 = createBuilder(objArr.length);
        while (i < objArr.length) {
            createBuilder2.put(objArr[i], objArr2[i]);
            i++;
        }
        return createBuilder2.build();
    }
}
