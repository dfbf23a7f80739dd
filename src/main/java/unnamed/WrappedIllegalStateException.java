/*
 * Runtime exception that carries an IllegalStateException together with its ExceptionContext.
 */
package unnamed;

public final class WrappedIllegalStateException extends WrappedRuntimeException {
    public WrappedIllegalStateException(IllegalStateException illegalStateException, ExceptionContext exceptionContext) {
        super(illegalStateException, exceptionContext);
    }
}
