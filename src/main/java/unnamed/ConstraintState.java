/*
 * Checks a child's start and end against a bound's start and end, with flags choosing which
 * relations are allowed for each comparison.
 */
package unnamed;

public final class ConstraintState {
    public int flags;
    public int boundStart;
    public int boundEnd;
    public int childStart;
    public int childEnd;

    /** Each 4-bit group of flags lists the allowed relations (1 greater, 2 equal, 4 less) for one comparison. */
    public final boolean isSatisfied() {
        // Bit groups: 0-2 childStart vs boundStart, 4-6 childStart vs boundEnd, 8-10 childEnd vs
        // boundStart, 12-14 childEnd vs boundEnd, and an all-zero group skips its check.
        int i = this.flags;
        if ((i & 7) != 0
                && ((this.childStart > this.boundStart ? 1 : (this.childStart == this.boundStart ? 2 : 4)) & i) == 0) {
            return false;
        }
        if ((i & 112) != 0
                && (((this.childStart > this.boundEnd ? 1 : (this.childStart == this.boundEnd ? 2 : 4)) << 4) & i) == 0) {
            return false;
        }
        if ((i & 1792) != 0
                && (((this.childEnd > this.boundStart ? 1 : (this.childEnd == this.boundStart ? 2 : 4)) << 8) & i) == 0) {
            return false;
        }
        if ((i & 28672) != 0
                && (((this.childEnd > this.boundEnd ? 1 : (this.childEnd == this.boundEnd ? 2 : 4)) << 12) & i) == 0) {
            return false;
        }
        return true;
    }
}
