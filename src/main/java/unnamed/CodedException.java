/*
 * Exception carrying a status code together with the exception that caused it.
 */
package unnamed;

public class CodedException extends Exception {
    public final int statusCode;

    public CodedException(int statusCode, Exception cause) {
        super(cause);
        this.statusCode = statusCode;
    }
}
