/*
 * Function1 drawing and layout callbacks that share one long value and one state object, with kind
 * choosing the job. Kind 0 moves an expand animation by the long offset, and kind 1 draws a
 * rectangle using the long and a 0 to 1 value from state. Kind 2 builds a three-stop gradient from
 * the long, and any other kind draws a row of rounded bars from a float array. The first
 * constructor always sets kind 1.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class DrawAction implements Function1 {
    public final int kind;
    public final long value;
    public final Object state;

    public DrawAction(long j, State browseState) {
        this.kind = 1;
        this.value = j;
        this.state = browseState;
    }

    public DrawAction(Object obj, long j, int i) {
        this.kind = i;
        this.state = obj;
        this.value = j;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        long j = this.value;
        switch (this.kind) {
            case 0:
                ExpandAnimationController expandAnimationController = (ExpandAnimationController) this.state;
                PointValue point = (PointValue) ((ComposerKey) obj).value();
                // The packed point and the offset are combined by PointValue.plus before the
                // position is set, and config is invoked after that.
                expandAnimationController.setPosition(PointValue.plus(point.packed, j));
                expandAnimationController.config.invoke();
                return unit;
            case 1:
                Draw draw = (Draw) obj;
                State browseState = (State) this.state;
                float floatValue = ((Number) browseState.getValue()).floatValue();
                // The state value is clamped to 0 to 1, so 1.3 is drawn as 1.0 and -0.2 as 0.0.
                Draw.drawRect(draw, j, 0L, 0L, RangesKt.coerceIn(floatValue, 0.0f, 1.0f), null, 118);
                return unit;
            case 2:
                obj.getClass();
                float floatValue2 = ((Number) ((Function0) this.state).invoke()).floatValue();
                ColorOps[] colorOpsArr = new ColorOps[3];
                colorOpsArr[0] = new ColorOps(j);
                // With progress p, the stops are scaled by 1, 1 - 0.5p and 1 - 0.7p; p = 1 gives
                // 1, 0.5 and 0.3, and p = 0 gives three equal stops.
                colorOpsArr[1] = new ColorOps(ColorOps.withAlpha((1.0f - (0.5f * floatValue2)), j));
                colorOpsArr[2] = new ColorOps(ColorOps.withAlpha((1.0f - (0.7f * floatValue2)), j));
                GradientShader gradientShader = BrushFactory.gradient(CollectionsKt.listOf(colorOpsArr));
                ShaderDrawer shaderDrawer = new ShaderDrawer(gradientShader, 27);
                return ((ComposerScope) obj).build(new ActionHandler(0, shaderDrawer));
            default:
                Draw draw2 = (Draw) obj;
                float[] fArr = (float[]) this.state;
                float barWidth = draw2.toPx(3.0f);
                float barGap = draw2.toPx(2.0f);
                // Horizontal offset that centers all bars in the available width
                float startX = (Float.intBitsToFloat((int) (draw2.size() >> 32)) - (((fArr.length - 1) * barGap) + (fArr.length * barWidth))) / 2.0f;
                int length = fArr.length;
                int i = 0;
                for (int i2 = 0; i2 < length; i2++) {
                    float f = fArr[i2];
                    // Each value scales the full height, and the bar is centered vertically:
                    // height 40 and value 0.5 give a bar of 20 with its top at 10.
                    float barHeight = Float.intBitsToFloat((int) (draw2.size() & 4294967295L)) * f;
                    float topY = (Float.intBitsToFloat((int) (draw2.size() & 4294967295L)) - barHeight) / 2.0f;
                    // The low half is masked so a sign-extended int cannot overwrite the x
                    // coordinate in the high half. The x bits need no mask because shifting by 32
                    // drops the sign extension.
                    long topBits = Float.floatToRawIntBits(topY) & 4294967295L;
                    long leftBits = Float.floatToRawIntBits((barWidth + barGap) * i + startX);
                    long topLeft = (leftBits << 32) | topBits;
                    long barSize = ((long) Float.floatToRawIntBits(barWidth) << 32) | (Float.floatToRawIntBits(barHeight) & 4294967295L);
                    float f2 = barWidth / 2.0f;
                    // The corner radius is half the bar width on both axes, so bar ends are fully
                    // rounded.
                    long cornerRadius = ((long) Float.floatToRawIntBits(f2) << 32) | (Float.floatToRawIntBits(f2) & 4294967295L);
                    Draw.drawRoundRect(draw2, j, topLeft, barSize, cornerRadius, null, 240);
                    i++;
                }
                return unit;
        }
    }
}
