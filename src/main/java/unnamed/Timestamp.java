/*
 * Holds an immutable time in milliseconds, with microseconds and whole seconds alongside it. It is
 * built directly or by a serializer that passes a bitmask of the fields it found, and equality
 * depends on milliseconds alone.
 */
package unnamed;

public final class Timestamp {
    public static final TimestampCompanion Companion = new TimestampCompanion();
    public final long micros;
    public final long ms;
    public final long seconds;

    public Timestamp(int seen, long ms, long micros, long seconds) {
        // Bit 1 (ms) is required; without it, throwMissingFields is called with the serializer's
        // descriptor. Missing micros (bit 2) or seconds (bit 4) are derived: ms 1500 gives 1500000
        // and 1.
        if ((seen & 1) == 0) {
            FontWeightFactory.throwMissingFields(seen, 1, TimestampSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.ms = ms;
        this.micros = (seen & 2) == 0 ? ms * 1000L : micros;
        if ((seen & 4) != 0) {
            this.seconds = seconds;
        } else {
            this.seconds = ms / 1000L;
        }
    }

    public Timestamp(long ms) {
        this.ms = ms;
        this.micros = ms * 1000L;
        this.seconds = ms / 1000L;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Timestamp)) {
            return false;
        }
        // Only ms is compared, so decoded values with differing micros or seconds are still equal,
        // and hashCode uses the same field.
        return this.ms == ((Timestamp)object).ms;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.ms);
    }

    @Override
    public final String toString() {
        return "Time(ms=" + this.ms + ")";
    }
}
