/*
 * Combines two c52 values by ordinal. An outer ordinal of 0 gives BEFORE and 2 gives AFTER
 * whatever the inner value is. An outer ordinal of 1 maps inner ordinals 0, 1 and 2 to BEFORE, ON
 * and AFTER. Any other ordinal calls Dimension2.b() and returns null.
 */
package unnamed;

public abstract class LifecycleStateMerger {
    public static final c52 merge(c52 innerStateName, c52 outerStateName) {
        switch (outerStateName.ordinal()) {
            case 0:
                return c52.BEFORE;
            case 1:
                int ordinal = innerStateName.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        return c52.ON;
                    }
                    if (ordinal == 2) {
                        return c52.AFTER;
                    }
                    Dimension2.b();
                    return null;
                }
                return c52.BEFORE;
            case 2:
                return c52.AFTER;
            default:
                Dimension2.b();
                return null;
        }
    }
}
