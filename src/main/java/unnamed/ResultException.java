package unnamed;

/**
 * Exception pairing a numeric status code with its cause, both handed straight to CodedException.
 */
public final class ResultException extends CodedException {
    public ResultException(int statusCode, Exception cause) {
        super(statusCode, cause);
    }
}
