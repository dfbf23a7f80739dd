/*
 * Reports exclusion rectangles covering the whole given area to the positioner.
 */
package unnamed;

import android.graphics.Rect;

import kotlin.collections.CollectionsKt;

public class GestureExclusionStrategy extends BaseExclusionStrategy {
    @Override
    public final void applyExclusionRects(GesturePositioner popupPositioner, int width, int height) {
        // The list holds one rectangle anchored at the origin. For example, width 1080 and height
        // 200 give Rect(0, 0, 1080, 200).
        popupPositioner.setSystemGestureExclusionRects(CollectionsKt.mutableListOf(new Rect[]{
            new Rect(
                0,
                0,
                width,
                height
            )
        }));
    }

    public GestureExclusionStrategy(int i) {
        super(i);
    }
}
