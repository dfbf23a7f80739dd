package unnamed;

/**
 * Versioned failure state whose constructor passes the version up, then rejects a null cause with
 * NullPointerException.
 */
public final class FailureState extends Versioned {
    public final Throwable cause;

    public FailureState(int version, Throwable cause) {
        super(version);
        if (cause != null) {
            this.cause = cause;
        } else {
            throw new NullPointerException();
        }
    }
}
