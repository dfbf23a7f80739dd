/*
 * Mutable holder for a text style, a paragraph, a line count and an update time. It starts at zero
 * lines and time 0 with a fresh cache.
 */
package unnamed;

public final class LayoutState {
    public yh textStyle;
    public we paragraph;
    public int lineCount;
    public long lastUpdated;
    public final ct0 cache;

    public LayoutState() {
        Direction direction = Direction.Ltr;
        lastUpdated = 0L;
        lineCount = 0;
        cache = new ct0();
    }
}
