package unnamed;

/**
 * Carries one Throwable in a final field; the constructor accepts null.
 */
public final class FailureHolder {
    public final Throwable throwable;
    public FailureHolder(Throwable throwable) {
        this.throwable = throwable;
    }
}
