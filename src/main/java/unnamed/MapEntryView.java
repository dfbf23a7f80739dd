/*
 * An entry view on one key of a b61 map that caches the key's slot and finds it again after the
 * map changes. Reads and writes go through c() when that is non-null, and otherwise through the
 * l() value array.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class MapEntryView extends f3
{
	public final b61 map;
	public final Object key;
	public int index;
	
	public MapEntryView(final b61 map, final int n) {
		this.map = map;
		final Object sentinel = b61.y;
		this.key = map.k()[n];
		this.index = n;
	}
	
	/**
	 * Keeps the cached slot valid: if it is -1, past size(), or now holds another key, the slot is
	 * looked up again with e(key), and -1 means the key is gone.
	 */
	public final void refreshIndex() {
		final int index = this.index;
		final Object key = this.key;
		final b61 map = this.map;
		if (index == -1 || index >= map.size() || !Objects.equals(key, map.k()[index])) {
			final Object sentinel = b61.y;
			this.index = map.e(key);
		}
	}
	
	@Override
	public Object getKey() {
		return this.key;
	}
	
	@Override
	public Object getValue() {
		final b61 map = this.map;
		final Map c = map.c();
		if (c != null) {
			return c.get(this.key);
		}
		this.refreshIndex();
		final int index = this.index;
		if (index == -1) {
			return null;
		}
		return map.l()[index];
	}
	
	@Override
	public Object setValue(final Object o) {
		final b61 map = this.map;
		final Map c = map.c();
		final Object key = this.key;
		if (c != null) {
			return c.put(key, o);
		}
		this.refreshIndex();
		final int index = this.index;
		// The key is no longer in the map, so setting a value adds it back with put and reports no
		// previous value.
		if (index == -1) {
			map.put(key, o);
			return null;
		}
		final Object[] l = map.l();
		final Object o2 = l[index];
		final Object[] l2 = map.l();
		final int index2 = this.index;
		l2[index2] = o;
		return o2;
	}
}
