/*
 * Holds an Impl creator inside a LazyValue. get returns the held value cast to Impl, and preload
 * reads the same value on the shared INSTANCE and discards it.
 */
package unnamed;

public final class LazyHolder implements Provider2 {

  public static final LazyHolder INSTANCE = new LazyHolder();

  public final LazyValue lazy;

  public LazyHolder() {
    Impl creator = new Impl();
    this.lazy = new LazyValue(creator);
  }

  public static void preload() {
    // Reads the held value and checks its type.
    Impl value = (Impl) INSTANCE.lazy.value;
  }

  @Override
  public final Object get() {
    return (Impl) lazy.value;
  }
}
