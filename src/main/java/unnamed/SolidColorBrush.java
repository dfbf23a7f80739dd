/*
 * Compose Brush that paints one packed color. applyTo resets the paint alpha to 1, folds the
 * requested alpha into the color itself and clears any shader. equals and hashCode compare the
 * color as an unsigned 64-bit value.
 */
package unnamed;

import android.graphics.Shader;

import kotlin.ULong;
import androidx.compose.ui.graphics.Brush;

public final class SolidColorBrush extends Brush {
    public final long color;

    public SolidColorBrush(long color) {
        this.color = color;
    }

    @Override
    public final void applyTo(float alpha, long size, PaintHolder p) {
        p.setAlpha(1.0f);
        long color1 = this.color;
        if (alpha != 1.0f) {
            // Alpha is multiplied in, not replaced: a color at alpha 0.8 drawn with alpha 0.5 is
            // set at 0.4.
            color1 = ColorOps.copyWithAlpha(ColorOps.alpha(color1) * alpha, color1);
        }
        p.setColor(color1);
        // A paint left with a shader from another brush would draw that shader instead of this
        // color, so it is cleared.
        if ((Shader) p.shader != null) {
            p.setShader(null);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidColorBrush)) {
            return false;
        }
        long color = ((SolidColorBrush) other).color;
        int anchor = ColorOps.anchor;
        // Equality is on the raw 64-bit value, so two brushes are equal only when every bit of the
        // color matches.
        return ULong.equals_impl0(this.color, color);
    }

    @Override
    public final int hashCode() {
        int anchor = ColorOps.anchor;
        return ULong.hashCode_impl(this.color);
    }

    @Override
    public final String toString() {
        return "SolidColor(value=" + ColorOps.describe(this.color) + ")";
    }
}
