/*
 * An immutable `BaseTimeValue` holding one long timestamp fixed at construction.
 */
package unnamed;

public final class ElapsedTime extends BaseTimeValue {
    public final long timestamp;

    public ElapsedTime(long timestamp) {
        this.timestamp = timestamp;
    }
}
