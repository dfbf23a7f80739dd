/*
 * Builds `FlagSet` values from a mutable mask of integer flags that can be set or cleared on a
 * condition, optionally starting as a copy of an existing set. It also provides two fixed,
 * immutable flag sets built once when the class loads.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class FlagSetBuilder {
    public static final ImmutableFlagSet highPriorityTypes;
    public static final ImmutableFlagSet lowPriorityTypes;
    public final MutableFlagSet mask = new MutableFlagSet(0);

    public FlagSetBuilder(FlagSet flagSet) {
        // Copies the source flags, so later changes to the builder do not alter `flagSet`.
        this.mask.addAll(flagSet.flags);
    }

    public FlagSetBuilder() {
    }

    public final void set(int i) {
        this.mask.set(i);
    }

    public final void setIf(int flagType, boolean condition) {
        if (condition) {
            this.mask.set(flagType);
        }
    }

    public final void clearIf(int flagType, boolean condition) {
        if (condition) {
            MutableFlagSet mask = this.mask;
            // Clearing is guarded by `NodeKind.checkState` on `mask.built` before the flag entry
            // is deleted.
            NodeKind.checkState(!mask.built);
            mask.flags.delete(flagType);
        }
    }

    public final FlagSet build() {
        return new FlagSet(this.mask.getFlags());
    }

    static {
        SparseBooleanArray highPriorityFlags = new SparseBooleanArray();
        for (int i : new int[]{16, 17, 18, 21, 22, 23, 28, 30}) {
            NodeKind.checkState(!false);
            highPriorityFlags.append(i, true);
        }
        NodeKind.checkState(!false);
        highPriorityTypes = new ImmutableFlagSet(highPriorityFlags);

        SparseBooleanArray lowPriorityFlags = new SparseBooleanArray();
        // Keys here are not in ascending order (31 comes before 20); `SparseBooleanArray.append`
        // then falls back to a sorted insert, so the resulting set is still correct.
        for (int i : new int[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
                12, 13, 14, 15, 19, 31,
                20, 24, 25, 33, 26, 34, 35,
                27, 29, 32
        }) {
            NodeKind.checkState(!false);
            lowPriorityFlags.append(i, true);
        }
        NodeKind.checkState(!false);
        lowPriorityTypes = new ImmutableFlagSet(lowPriorityFlags);
    }
}
