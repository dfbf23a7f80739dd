/*
 * Pairs a kind code with a payload; runStored hands the payload to the inherited emit.
 */
package unnamed;

public final class StoredCall extends ValueSink {
    public final int kind;
    public final Object payload;

    public StoredCall(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public final void runStored() {
        super.emit(payload);
    }
}
