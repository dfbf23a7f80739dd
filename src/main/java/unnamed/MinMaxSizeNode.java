/*
 * Raises a child's minimum size during layout: width comes from minSize and height from maxSize,
 * both converted to pixels through the scope. measure rewrites only minimums that are zero,
 * clamped into the incoming range, and keeps every other constraint. The four intrinsic queries
 * lift the child's intrinsic result to the same pixel floor. A NaN size turns its floor off on
 * every path.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/**
 * A layout modifier node that applies {@link #minSize} as the minimum width and
 * {@link #maxSize} as the minimum height whenever the incoming minimum constraint is zero.
 */
public final class MinMaxSizeNode extends Modifier.Node implements LayoutModifierNode {

    @Override
    public final int getMinIntrinsicHeight(IntrinsicScope measurable, Measurable measureScope, int availableWidth) {
        int childIntrinsicHeight = measureScope.minIntrinsicHeight(availableWidth);
        // Unlike measure, this floor is neither clamped nor limited to a zero minimum. For
        // example, a child height of 40 with a floor of 60 px returns 60, and a negative floor
        // leaves 40.
        int constrainedHeight = !Float.isNaN(this.maxSize) ? measurable.toPixels(this.maxSize) : 0;
        if (childIntrinsicHeight < constrainedHeight) {
            childIntrinsicHeight = constrainedHeight;
        }
        return childIntrinsicHeight;
    }

    @Override
    public final MeasureResult measure(MeasureScopeLayout measure, Measurable measurable, long constraints) {
        // Scratch value that is reused for width and then height; its starting 0 is never read.
        int targetConstraints = 0;
        int minWidth;
        // A non-zero incoming minimum width is kept as it is, even if it is smaller than the
        // floor.
        if (!Float.isNaN(this.minSize) && Constraints.getMinWidth(constraints) == 0) {
            int requestedWidth = measure.toPixels(this.minSize);
            int safeMinWidth = Constraints.getMaxWidth(constraints);
            // Example: with a max width of 100, a request of 120 px gives 100, a request of -5
            // gives 0 and a request of 50 gives 50.
            targetConstraints = (requestedWidth >= 0) ? requestedWidth : 0;
            // coerce into [0, maxWidth]
            if (targetConstraints > safeMinWidth){
                targetConstraints = safeMinWidth;
            }
            minWidth = targetConstraints;
        } else {
            minWidth = Constraints.getMinWidth(constraints);
        }
        
        // Since minWidth was clamped to this value, the minimum never exceeds the maximum.
        int maxWidth = Constraints.getMaxWidth(constraints);
        int minHeight;
        if (!Float.isNaN(this.maxSize) && Constraints.getMinHeight(constraints) == 0) {
            int maxHeight = measure.toPixels(this.maxSize);
            int safeMaxHeight = Constraints.getMaxHeight(constraints);
            // The height floor is clamped the same way, e.g. 80 px against a max height of 60
            // gives 60.
            targetConstraints = (maxHeight >= 0) ? maxHeight : 0;
            // coerce into [0, maxHeight]
            if (targetConstraints > safeMaxHeight){
                targetConstraints = safeMaxHeight;
            }
            minHeight = targetConstraints;
        } else {
            minHeight = Constraints.getMinHeight(constraints);
        }
        // Only the two minimums can differ from the incoming constraints; both maximums pass
        // through.
        Placeable placeable = measurable.measure(ConstraintsFactory.create(minWidth, maxWidth, minHeight, Constraints.getMaxHeight(constraints)));
        // The reported size is the child's measured size, and the placement action carries the
        // placeable.
        return MeasureScopeLayout.layout(measure, placeable .width, placeable .height, new PlacementAction(placeable, 15));
    }

    @Override
    public final int getMaxIntrinsicWidth(IntrinsicScope measurable, Measurable measureScope, int availableHeight) {
        int childIntrinsicWidth = measureScope.maxIntrinsicWidth(availableHeight);
        // Width queries take their floor from minSize and height queries from maxSize, as measure
        // does.
        int constrainedWidth = !Float.isNaN(this.minSize) ? measurable.toPixels(this.minSize) : 0;
        if (childIntrinsicWidth < constrainedWidth) {
            childIntrinsicWidth = constrainedWidth;
        }
        return childIntrinsicWidth;
    }

    @Override
    public final int getMinIntrinsicWidth(IntrinsicScope measurable, Measurable measureScope, int availableHeight) {
        int childIntrinsicWidth = measureScope.minIntrinsicWidth(availableHeight);
        int constrainedWidth = !Float.isNaN(this.minSize) ? measurable.toPixels(this.minSize) : 0;
        if (childIntrinsicWidth < constrainedWidth) {
            childIntrinsicWidth = constrainedWidth;
        }
        return childIntrinsicWidth;
    }

    @Override
    public final int getMaxIntrinsicHeight(IntrinsicScope measurable, Measurable measureScope, int availableWidth) {
        int childIntrinsicHeight = measureScope.maxIntrinsicHeight(availableWidth);
        int constrainedHeight = !Float.isNaN(this.maxSize) ? measurable.toPixels(this.maxSize) : 0;
        if (childIntrinsicHeight < constrainedHeight) {
            childIntrinsicHeight = constrainedHeight;
        }
        return childIntrinsicHeight;
    }
    /**
     * Mutable, so a new value affects the next measure or intrinsic query; NaN disables the width
     * floor.
     */
    public float minSize;
    /**
     * NaN disables the height floor.
     */
    public float maxSize;
}
