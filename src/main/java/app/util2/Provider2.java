/*
 * A generic supplier whose single no-argument method returns a value of type T.
 */
package app.util2;

public interface Provider2<T> {
  T get();
}
