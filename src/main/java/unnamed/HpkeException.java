/*
 * Checked exception that carries either a plain message or a wrapped cause.
 */
package unnamed;

public final class HpkeException extends Exception {

  public HpkeException(String message) {
    super(message);
  }

  public HpkeException(Throwable e) {
    super(e);
  }
}
