/*
 * A SampleBuffer that also carries a mutable long position, zero until it is set.
 */
package unnamed;

/** Buffer that also carries a position value. */
public final class PositionBuffer extends SampleBuffer {
  public long position;

  public PositionBuffer(int capacity) {
    super(capacity);
  }
}
