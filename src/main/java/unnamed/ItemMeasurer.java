package unnamed;

/**
 * Measures an item against an int value, with an optional bound callback that does nothing by
 * default.
 */
public interface ItemMeasurer {
    int measureItem(MeasuredItem item, int value);

    default void onItemBound(MeasuredItem item, int heightPx) {
    }
}
