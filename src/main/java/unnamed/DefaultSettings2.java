/*
 * Builds one shared ContentColorKey at class load from a DefaultValueSupplier.
 */
package unnamed;

public abstract class DefaultSettings2 {

  public static final ContentColorKey DEFAULT_CONFIG;

  static {
    DefaultValueSupplier supplier = new DefaultValueSupplier(9);
    DEFAULT_CONFIG = new ContentColorKey(1, supplier);
  }
}
