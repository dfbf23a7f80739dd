/*
 * Looks a Value up by name (MapLookup reads it from a map); length is the name's length as the
 * caller knows it.
 */
package unnamed;

public interface Lookup {
    Value lookup(int length, String name);
}
