/*
 * A Set view over a MapBackend that shows its entries when mode is 0 and its keys for any other
 * mode. Every operation goes straight to the backing map, so changes made through the view write
 * through to the map. Size, emptiness and clear act the same in both modes. Contains, remove and
 * iterator depend on the mode, and the iterator passes the mode on to HashMapIterator as 0 or 1.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet2 extends AbstractSet {

// 0: view of the entries, otherwise view of the keys
public final int mode;
public final MapBackend map;

 public MapViewSet2(final MapBackend concurrentmap, int i) {
     super();
     this.mode = i;
     this.map = concurrentmap;
}

	@Override
    public final void clear() {


    switch (this.mode) {
    case 0:
       this.map.clear();
       break;

	default:
	    this.map.clear();
    
    }


}

	@Override
    public final boolean contains(final Object obj) {

    switch (this.mode) {
    case 0:
	    boolean flag = false;
        if (!(obj instanceof Map.Entry)) {
        	return false;
        }
        final Map.Entry mapviewentry = (Map.Entry)obj;
        Object obj1 = mapviewentry.getKey();
        if (obj1 == null) {
        	return false;
        }
        obj1 = this.map.get(obj1);
        if (obj1 == null) {
            return flag;
        }
        // An entry counts as present only when its key is non-null, the map holds a non-null value
        // for that key, and the configured value equality matches the two values. For example,
        // entry (k, v) against a mapping k→w is found only if equality matches v and w.
        flag = this.map.config.valueKind().equality().matches(mapviewentry.getValue(), obj1);
        return flag;

	default:
	    return this.map.containsKey(obj);
    
    }


}

	@Override
    public final boolean isEmpty() {

    switch (this.mode) {
    case 0:
          return this.map.isEmpty();

	default:
	    return this.map.isEmpty();
    
    }


}

	@Override
    public final Iterator iterator() {
    switch (this.mode) {
    case 0:
       return new HashMapIterator(this.map, 0);

	default:
	    return new HashMapIterator(this.map, 1);
    
    }

}


    @Override
    public final boolean remove(final Object obj) {

     switch (this.mode) {
     case 0:
	      boolean flag = false;
           if (!(obj instanceof Map.Entry)) {
        	return false;
           }
           final Map.Entry mapviewentry = (Map.Entry)obj;
           Object obj1 = mapviewentry.getKey();
           if (obj1 == null) {
        	return false;
           }

           // Removal uses the two-argument remove, which reports whether the entry was removed, so
           // the result is true only when that call returns true.
           if (this.map.remove(obj1, mapviewentry.getValue())) {
        	flag = true;
           }
           return flag;

	default:
	    return (this.map.remove(obj) != null);
    
    }

}

	@Override
    public final int size() {

    switch (this.mode) {
    case 0:
        return this.map.size();

	default:
	    return this.map.size();
    
    }


}

}
