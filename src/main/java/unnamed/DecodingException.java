/*
 * Checked exception carrying no message, created bare or wrapping a cause.
 */
package unnamed;

public final class DecodingException extends Exception {
    public DecodingException() {
    }

    public DecodingException(Throwable cause) {
        super(cause);
    }
}
