/*
 * Holds two fixed ints, five SparseArrays that start empty, and two Object slots. Both switch
 * branches make identical assignments, so the version argument has no effect on the resulting
 * state.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseArrayBundle {

    public final int cachedValue;
    public final int cachedHandle;
    /**
     * primary and secondary start null and are the only fields that can be reassigned after
     * construction.
     */
    public Object primary;
    public Object secondary;
    public final SparseArray firstArray;
    public final SparseArray secondArray;
    public final SparseArray thirdArray;
    public final SparseArray fourthArray;
    public final SparseArray fifthArray;

    public SparseArrayBundle(int cachedValue, int cachedHandle, int version) {
        switch (version) {
            case 1:
                this.cachedValue = cachedValue;
                this.cachedHandle = cachedHandle;
                firstArray = new SparseArray<Object>();
                secondArray = new SparseArray<Object>();
                thirdArray = new SparseArray<Object>();
                fourthArray = new SparseArray<Object>();
                fifthArray = new SparseArray<Object>();
                break;
            default:
                this.cachedValue = cachedValue;
                this.cachedHandle = cachedHandle;
                firstArray = new SparseArray<Object>();
                secondArray = new SparseArray<Object>();
                thirdArray = new SparseArray<Object>();
                fourthArray = new SparseArray<Object>();
                fifthArray = new SparseArray<Object>();
                break;
        }
    }
}
