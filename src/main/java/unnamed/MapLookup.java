/*
 * Resolves a name to a Value from the wrapped map; the length argument plays no part in the
 * lookup.
 */
package unnamed;

import java.util.Map;

public final class MapLookup implements Lookup {

	@Override
	public final Value lookup(int length, String name) {
		return (Value) this.entries.get(name);
	}

	public MapLookup(Map entries) {
		this.entries = entries;
	}

	public final Map entries;
}
