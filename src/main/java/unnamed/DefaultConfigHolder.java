/*
 * Creates, once at class load, the shared DEFAULT_CONFIG key from 0 and DefaultValueSupplier(17).
 */
package unnamed;

public abstract class DefaultConfigHolder {
    public static final ContentColorKey DEFAULT_CONFIG;

    static {
        DefaultValueSupplier supplier = new DefaultValueSupplier(17);
        DEFAULT_CONFIG = new ContentColorKey(0, supplier);
    }
}
