/*
 * Checked exception carrying a numeric code; the message is kept both as the exception message and
 * in errorMessage.
 */
package unnamed;

public final class ErrorCodeException extends Exception {
    public final int code;
    public final String errorMessage;

    public ErrorCodeException(int i, String message) {
        super(message);
        this.code = i;
        this.errorMessage = message;
    }
}
