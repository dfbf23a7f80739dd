/*
 * Turns a Throwable into a fallback result after passing it to logger.d with a code set by kind:
 * 20310 for 0, 20309 for 1, 20308 for anything else.
 */
package unnamed;

public final class ErrorLoggingMapper implements Operand {
    public final int kind;
    public final mac logger;

    public ErrorLoggingMapper(mac logger, int i) {
        this.kind = i;
        this.logger = logger;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable it = (Throwable) obj;
                this.logger.d(20310, it);
                // Each call returns a new empty array rather than a shared one.
                return new byte[0];
            case 1:
                Throwable it2 = (Throwable) obj;
                this.logger.d(20309, it2);
                return new byte[0];
            default:
                Throwable it3 = (Throwable) obj;
                this.logger.d(20308, it3);
                // Any kind other than 0 or 1, negatives included, returns a6c.F() rather than a
                // byte array.
                return a6c.F();
        }
    }
}
