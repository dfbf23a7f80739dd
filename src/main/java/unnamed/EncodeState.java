/*
 * An immutable bit-cost state for an encoder that switches between modes. Each add method returns
 * a new state whose token chain is linked through ByteSource predecessors and whose cost is
 * higher, and the receiver is never changed. Literals are only counted in length until flushRun
 * turns them into a RunToken. addDistance and addLongDistance set length to 0 without emitting a
 * run. canTransitionTo compares two states so that a search can keep the cheaper path.
 */
package unnamed;

/** Immutable encoder state. {@link #cost} is the number of bits output so far. */
public final class EncodeState {

  /** Initial state: 0 bits, 0 bytes. */
  public static final EncodeState INITIAL = new EncodeState(ByteSource.EMPTY, 0, 0, 0);

  /** Head of the token chain. */
  public final ByteSource source;

  /** Current mode; indexes the tables in {@link EncodeTables}. */
  public final int type;

  /** Number of pending literals; they are flushed when the count reaches 2078. */
  public final int length;

  /** Total bits output so far. */
  public final int cost;

  public EncodeState(ByteSource source, int type, int length, int cost) {
    this.source = source;
    this.type = type;
    this.length = length;
    this.cost = cost;
  }

  public final EncodeState addLiteral(int chr) {
    ByteSource token = this.source;
    int currentType = this.type;
    int currentCost = this.cost;

    // In modes 4 and 2 a literal first forces a switch to mode 0. The switch token takes its cost
    // from the high 16 bits of SWITCH_COSTS[type][0] and its value from the low 16 bits.
    if (currentType == 4 || currentType == 2) {
      int packed = EncodeTables.SWITCH_COSTS[currentType][0];
      int cost1 = packed >> 16;
      int type1 = packed & 0xffff;
      token = new Token(token, type1, cost1);
      currentCost += cost1;
      currentType = 0;
    }

    int currentLength = this.length;
    // The first literal of a run and the one added at length 31 cost 18 bits, the one at length 62
    // costs 9, and all others cost 8. For example, three literals starting from length 0 add
    // 18+8+8 = 34 bits.
    int literalCost =
        (currentLength == 0 || currentLength == 31) ? 18 : (currentLength == 62 ? 9 : 8);
    int newLength = currentLength + 1;
    currentCost += literalCost;
    EncodeState newState =
        new EncodeState(token, currentType, newLength, currentCost);

    // Flush immediately at max length
    if (newLength == 2078) {
      return newState.flushRun(chr + 1);
    }
    return newState;
  }

  /**
   * Flushes pending literals and returns a new state with length=0.
   */
  public final EncodeState flushRun(int posEnd) {
    int l = this.length;
    if (l == 0) return this;

    ByteSource token = this.source;
    int runLength = l;
    // The run starts at posEnd minus the pending count, so posEnd is the position just past the
    // last literal; for example, posEnd 10 with 4 pending literals gives a run starting at 6. No
    // bits are added here because addLiteral already charged each literal.
    RunToken runToken = new RunToken(token, posEnd - runLength, runLength);

    int currentCost = this.cost;

    return new EncodeState(
        runToken, this.type, 0, currentCost);
  }

  /** True if this state's cost plus any switching overhead is not more than {@code other}'s. */
  public final boolean canTransitionTo(EncodeState other) {
    int packed = EncodeTables.SWITCH_COSTS[this.type][other.type];
    int switchCost = packed >> 16;
    int theirTotal = this.cost + switchCost;
    int nextLength = other.length;

    // 10 extra bits when other has pending literals that this state's run does not cover.
    if (nextLength > 0) {
      int n = this.length;
      if (n == 0 || n > nextLength) {
        theirTotal += 10;
      }
    }

    return theirTotal <= other.cost;
  }

  public final EncodeState addDistance(int distContext, int distValue) {
    int currentCost = this.cost;
    ByteSource token = this.source;
    int tc = this.type;
    if (distContext != tc) {
      int packed = EncodeTables.SWITCH_COSTS[tc][distContext];
      int cost1 = packed >> 16;
      int type1 = packed & 0xffff;
      token = new Token(token, type1, cost1);
      currentCost += cost1;
    }
    int distCost = (distContext == 2) ? 4 : 5;
    token = new Token(token, distValue, distCost);
    return new EncodeState(token, distContext, 0, currentCost + distCost);
  }

  public final EncodeState addLongDistance(int lenSlot, int distValue) {
    int tc = this.type;
    int hdr = tc == 2 ? 4 : 5;
    int packed = EncodeTables.SHIFT_CODES[tc][lenSlot];
    Token token = new Token(this.source, packed, hdr);
    token = new Token(token, distValue, 5);
    return new EncodeState(token, tc, 0, this.cost + hdr + 5);
  }

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d", EncodeTables.TYPE_NAMES[type], cost, length);
  }
}
