/*
 * Composable body that moves a hero image from a starting rect into the largest centered rect that
 * keeps the image's aspect ratio inside the available constraints. The progress value from
 * valueUpdater drives the rect, the corner radius and, when animate is set, a scrim's alpha. The
 * visibleState flag cross-fades the thumbnail and full-image alphas with a tween of 100. The
 * full-size scrim box is emitted first, then the image with both loaders and a remembered action
 * tied to visibleState.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class HeroImageOverlay implements Function3 {
    public final Density density;
    public final ImageMetaData metadata;
    public final CharRect rect;
    public final ValueUpdater valueUpdater;
    public final boolean animate;
    public final BitmapLoaderScope heroLoader;
    public final BitmapLoaderScope thumbLoader;
    public final MutableState visibleState;
    public final float maxSize;

    public HeroImageOverlay(Density density, ImageMetaData metadata, CharRect rect, ValueUpdater valueUpdater, boolean animate, BitmapLoaderScope imageLoader, BitmapLoaderScope thumbLoader, MutableState settableState, float maxSizeDp) {
        this.density = density;
        this.metadata = metadata;
        this.rect = rect;
        this.valueUpdater = valueUpdater;
        this.animate = animate;
        this.heroLoader = imageLoader;
        this.thumbLoader = thumbLoader;
        this.visibleState = settableState;
        this.maxSize = maxSizeDp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ConstraintsScope BoxWithConstraints = (ConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When the caller passed no change info for the scope, it records 4 if the scope changed
        // and 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(BoxWithConstraints) ? 4 : 2;
        }
        // The body runs only when ComposerNames.V returns true; otherwise the group is skipped.
        if (ComposerNames.V(composer, intValue & 1, (intValue & 19) != 18)) {
            final Density density = this.density;
            final float maxWidthPx = density.toPx(BoxWithConstraints.getMaxWidth());
            final float maxHeightPx = density.toPx(BoxWithConstraints.getMaxHeight());
            // sizes are packed as width in the high and height in the low 32 bits
            final CharRect bounds = MembershipUi.rectOf(0L, ((long) Float.floatToRawIntBits(maxWidthPx) << 32) | (Float.floatToRawIntBits(maxHeightPx) & 4294967295L));
            final ImageMetaData imageMetaData = this.metadata;
            long j = ((long) Float.floatToRawIntBits(imageMetaData.imageWidth) << 32) | (Float.floatToRawIntBits(imageMetaData.imageHeight) & 4294967295L);
            long jD = bounds.getSize();
            // fit the image into the bounds while keeping its aspect ratio
            if (!(Float.intBitsToFloat((int) (j >> 32)) <= 0.0f) && !(Float.intBitsToFloat((int) (j & 4294967295L)) <= 0.0f) && !(Float.intBitsToFloat((int) (jD >> 32)) <= 0.0f) && !(Float.intBitsToFloat((int) (jD & 4294967295L)) <= 0.0f)) {
                // Example: a 400 by 200 image in 1000 by 1000 bounds gives scale min(2.5, 5) =
                // 2.5, so 1000 by 500. If any side is 0 or less, the fit is skipped and the target
                // keeps the full bounds size.
                final float scale = Math.min(Float.intBitsToFloat((int) (jD >> 32)) / Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (jD & 4294967295L)) / Float.intBitsToFloat((int) (j & 4294967295L)));
                final float fittedWidth = Float.intBitsToFloat((int) (j >> 32)) * scale;
                final float fittedHeight = Float.intBitsToFloat((int) (j & 4294967295L)) * scale;
                jD = ((long) Float.floatToRawIntBits(fittedWidth) << 32) | (Float.floatToRawIntBits(fittedHeight) & 4294967295L);
            }
            final float left = bounds.left;
            // The target is centered. For that example, with bounds starting at 0, left = (1000 -
            // 1000) / 2 = 0 and top = (1000 - 500) / 2 = 250, so right is 1000 and bottom is 750.
            final float fIntBitsToFloat = ((bounds.right - left) - Float.intBitsToFloat((int) (jD >> 32))) / 2.0f + left;
            final float top = bounds.top;
            final float fIntBitsToFloat2 = ((bounds.bottom - top) - Float.intBitsToFloat((int) (jD & 4294967295L))) / 2.0f + top;
            final float right = Float.intBitsToFloat((int) (jD >> 32)) + fIntBitsToFloat;
            final float bottom = Float.intBitsToFloat((int) (jD & 4294967295L)) + fIntBitsToFloat2;
            ValueUpdater valueUpdater = this.valueUpdater;
            // Each edge is interpolated from the starting rect toward the centered target by the
            // current progress value.
            float fIntValue = ((Number) valueUpdater.getValue()).floatValue();
            final CharRect charRect = this.rect;
            CharRect charRect2 = new CharRect(HeroImageUi.lerp(charRect.left, fIntBitsToFloat, fIntValue), HeroImageUi.lerp(charRect.top, fIntBitsToFloat2, fIntValue), HeroImageUi.lerp(charRect.right, right, fIntValue), HeroImageUi.lerp(charRect.bottom, bottom, fIntValue));
            float cornerFraction = ((Number) valueUpdater.getValue()).floatValue();
            // The corner radius is interpolated from maxSize toward 0 by the same progress, passed
            // through density.V, and then used to build a rounded shape.
            CornerShape cornerShape = CornerShapes.rounded(density.V(HeroImageUi.lerp(this.maxSize, 0.0f, cornerFraction)));
            // Without animate, the scrim is fully opaque from the first frame.
            final float scrimAlpha = this.animate ? HeroImageUi.lerp(0.0f, 1.0f, ((Number) valueUpdater.getValue()).floatValue()) : 1.0f;
            final MutableState settableState = this.visibleState;
            // When visibleState is true, the thumbnail alpha heads to 0 and the full alpha to 1;
            // when it is false, the reverse. Both use the same tween.
            final State thumbAlphaState = AnimatedValues.animateFloat(((Boolean) settableState.getValue()).booleanValue() ? 0.0f : 1.0f, SecurityProviders.tween(100, 6, null), "heroThumbAlpha", composer, 3120, 20);
            final State fullAlphaState = AnimatedValues.animateFloat(((Boolean) settableState.getValue()).booleanValue() ? 1.0f : 0.0f, SecurityProviders.tween(100, 6, null), "heroFullAlpha", composer, 3120, 20);
            // The scrim fills the whole area with the base color at scrimAlpha.
            LayoutDefaults.MeasuredBox(Permissions.background(Size2.fillMaxSize(Fill.INSTANCE, 1.0f), ColorOps.withAlpha(scrimAlpha, ColorOps.BASE_COLOR), ResourceReleaser.RECTANGLE), composer, 0);
            final float thumbAlpha = ((Number) thumbAlphaState.getValue()).floatValue();
            final float fullAlpha = ((Number) fullAlphaState.getValue()).floatValue();
            boolean stateChanged = composer.changed(settableState);
            Object remembered = composer.rememberedValue();
            // The StateAction is rebuilt only when visibleState changes or nothing is remembered
            // yet; otherwise the same Function0 is reused across recompositions.
            if (stateChanged || remembered == Empty.INSTANCE) {
                remembered = new StateAction(settableState, 8);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            HeroImageUi.heroImage(charRect2, cornerShape, this.heroLoader, this.thumbLoader, thumbAlpha, fullAlpha, function0, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
