/*
 * Base of values stored under a name: holds the key that subclasses such as NamedByteArray compare
 * and hash.
 */
package unnamed;

public abstract class NamedKey {
    public final String key;

    public NamedKey(String key) {
        this.key = key;
    }
}
