/*
 * Creates platform Magnifier instances wrapped in MagnifierHandle. They use either platform
 * defaults or a size, corner radius and elevation converted through density.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

import kotlin.math.MathKt;

public final class MagnifierFactory implements MagnifierSource {
    public static final MagnifierFactory instance = new MagnifierFactory();

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final MagnifierCompat create(View view, boolean useDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, Density density, float initialZoom) {
        // With useDefault set, every other argument is ignored.
        if (useDefault) {
            return new MagnifierHandle(new Magnifier(view));
        }
        long sizePx = density.toSize(size);
        float cornerRadiusPx = density.toPx(cornerRadius);
        float elevationPx = density.toPx(elevation);
        Magnifier.Builder builder = new Magnifier.Builder(view);
        // this value marks an unspecified size
        if (sizePx != 9205357640488583168L) {
            // The size is unpacked with width in the high bits and height in the low bits, then
            // rounded to whole pixels, so 99.6 by 50.4 becomes 100 by 50.
            builder.setSize(MathKt.roundToInt(Float.intBitsToFloat((int) (sizePx >> 32))), MathKt.roundToInt(Float.intBitsToFloat((int) (sizePx & 4294967295L))));
        }
        // A NaN input leaves the builder's own default for that property untouched.
        if (!Float.isNaN(cornerRadiusPx)) {
            builder.setCornerRadius(cornerRadiusPx);
        }
        if (!Float.isNaN(elevationPx)) {
            builder.setElevation(elevationPx);
        }
        if (!Float.isNaN(initialZoom)) {
            builder.setInitialZoom(initialZoom);
        }
        // Clipping is set on every non-default path, unlike the optional settings above.
        builder.setClippingEnabled(clippingEnabled);
        Magnifier magnifierBuild = builder.build();
        return new MagnifierHandle(magnifierBuild);
    }
}
