/*
 * Interface exposing an elevation, a long size and a Brush.
 */
package unnamed;

import androidx.compose.ui.graphics.Brush;

public interface MeasuredSize {
    float getElevation();

    long getSize();

    Brush getShape();
}
