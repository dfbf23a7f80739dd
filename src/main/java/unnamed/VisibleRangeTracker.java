/*
 * Exposes, as Compose State, an IntRange over the page of pageSize indices that holds
 * currentIndex, widened by padding on both sides and clamped at 0. setIndex recomputes the range
 * and writes it to the backing state only when the index actually changes.
 */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

// Keeps the range of indices around the page that holds the current index.
public final class VisibleRangeTracker implements State {
    public int currentIndex;
    public final int pageSize;
    public final int padding;
    public final MutableState rangeState;

    public VisibleRangeTracker(int index, int pageSize, int padding) {
        this.pageSize = pageSize;
        this.padding = padding;
        // pageSize must be nonzero because it divides the index. For index 23, pageSize 10 and
        // padding 5, the page starts at 20 and the range is 15 until 35. For index 3, the start
        // clamps from -5 to 0.
        int pageStart = index / pageSize * pageSize;
        this.rangeState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(RangesKt.until(Math.max(pageStart - padding, 0), pageStart + pageSize + padding), du6.V);
        this.currentIndex = index;
    }

    public final void setIndex(int index) {
        // Repeating the current index writes nothing to the state.
        if (index != this.currentIndex) {
            this.currentIndex = index;
            int size = this.pageSize;
            int pageStart = index / size * size;
            int extra = this.padding;
            IntRange range = RangesKt.until(Math.max(pageStart - extra, 0), pageStart + size + extra);
            ((cq7) this.rangeState).setValue(range);
        }
    }

    @Override
    public final Object getValue() {
        return (IntRange) ((cq7) this.rangeState).getValue();
    }
}
