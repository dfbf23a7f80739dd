/*
 * Concrete d83 that only forwards its h83 owner to the parent constructor.
 */
package unnamed;

public final class ConfigWrapper extends d83 {
    public ConfigWrapper(final h83 owner) {
        super(owner);
    }
}
