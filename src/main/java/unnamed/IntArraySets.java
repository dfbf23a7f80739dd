/*
 * Returns whatever SetUtils.newSet gives, typed as a set of int arrays.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> emptyIntArraySet() {
        return SetUtils.newSet();
    }
}
