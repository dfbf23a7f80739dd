/*
 * Measures every child with the incoming constraints and sizes the layout to the largest child
 * width and the largest child height. It then places the children through a PlacementLambda;
 * children of 40x10 and 20x30 give a 40x30 layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements LayoutMeasurePolicy {
    public static final MaxSizeMeasurePolicy INSTANCE;

    static {
        MaxSizeMeasurePolicy policy = new MaxSizeMeasurePolicy();
        INSTANCE = policy;
    }

    @Override
    public final LayoutResult measure(MeasureScopeLayout scope, List list, long constraints) {
        ArrayList arrayList = new ArrayList<>(list.size());
        int size = list.size();
        int width = 0;
        int height = 0;
        for (int i = 0; i < size; i++) {
            LayoutPlaceable placeable = ((LayoutMeasurable) list.get(i)).measureChild(constraints);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
            arrayList.add(placeable);
        }
        // With no children the size falls back to the constraints' minimum width and height.
        if (list.isEmpty()) {
            width = LayoutConstraints.minWidth(constraints);
            height = LayoutConstraints.minHeight(constraints);
        }
        return MeasureScopeLayout.layout(scope, width, height, new PlacementLambda(0, arrayList));
    }
}
