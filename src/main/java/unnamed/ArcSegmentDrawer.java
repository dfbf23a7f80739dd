/*
 * Draws a two-part ring. The progress arc starts at 270 degrees and sweeps the provider's fraction
 * times 360. The track arc covers the rest of the circle, with a gap cut out on both sides of the
 * progress arc. The gap is baseAngle, plus gapAngle for a nonzero segmentIndex. It is turned into
 * degrees by dividing it by draw.V of the width times π.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ArcSegmentDrawer implements Function1 {
    public final Function0 angleProvider;
    public final int segmentIndex;
    public final float baseAngle;
    public final float gapAngle;
    public final long trackColor;
    public final sx7 strokeStyle;
    public final long progressColor;

    public ArcSegmentDrawer(Function0 function0, int i, float f, float f2, long j, sx7 strokeStyle, long j2) {
        this.angleProvider = function0;
        this.segmentIndex = i;
        this.baseAngle = f;
        this.gapAngle = f2;
        this.trackColor = j;
        this.strokeStyle = strokeStyle;
        this.progressColor = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        fa2 draw = (fa2) obj;
        float progressAngle = ((Number) this.angleProvider.invoke()).floatValue() * 360.0f;
        int i = this.segmentIndex;
        float f = this.baseAngle;
        // The extra gap applies unless the height exceeds the width.
        if (i != 0 && !(Float.intBitsToFloat((int) (draw.e() & 4294967295L)) > Float.intBitsToFloat((int) (draw.e() >> 32)))) {
            f += this.gapAngle;
        }
        float gapSweep = f / ((float) (draw.V(Float.intBitsToFloat((int) (draw.e() >> 32))) * 3.141592653589793d)) * 360.0f;
        // The gap is clamped to the progress sweep. For example, fraction 0.25 with gapSweep 10
        // gives a track start of 370 and a sweep of 250, while zero progress leaves a full
        // 360-degree track.
        nh6.f(draw, Math.min(progressAngle, gapSweep) + (270.0f + progressAngle), 360.0f - progressAngle - Math.min(progressAngle, gapSweep) * 2.0f, this.trackColor, this.strokeStyle);
        nh6.f(draw, 270.0f, progressAngle, this.progressColor, this.strokeStyle);
        return Unit.INSTANCE;
    }
}
