/*
 * Static helpers that throw unchecked exceptions when an argument is null or a state check fails.
 */
package app.util2;

public abstract class Preconditions {
  public static <T> T requireNonNull(T o) {
    if (o == null) {
      throw new NullPointerException();
    }
    return o;
  }

  public static void checkState(boolean b, String msg, Object... args) {
    if (!b) {
      // The message is formatted with String.format only when the check fails.
      throw new IllegalStateException(String.format(msg, args));
    }
  }
}
