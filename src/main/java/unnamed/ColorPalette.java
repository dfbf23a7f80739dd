/*
 * Immutable set of thirteen packed color values covering background, surface, primary, secondary,
 * tertiary and error roles, each with its on-color, plus an outline. Equality and hashing cover
 * every field, so two palettes match only when all thirteen colors are identical.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class ColorPalette {
    public final long background;
    public final long surface;
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long error;
    public final long onBackground;
    public final long onSurface;
    public final long onPrimary;
    public final long onSecondary;
    public final long onTertiary;
    public final long onError;
    public final long outline;

    public ColorPalette(long background, long surface, long primary, long secondary, long tertiary, long error, long onBackground, long onSurface, long onPrimary, long onSecondary,
                 long onTertiary, long onError, long outline) {
        this.background = background;
        this.surface = surface;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.error = error;
        this.onBackground = onBackground;
        this.onSurface = onSurface;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onError = onError;
        this.outline = outline;
    }

    /**
     * Compares each field as an unsigned long, in declaration order, and returns false at the
     * first mismatch; any non-ColorPalette, including null, is unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The null check is redundant with instanceof, which is already false for null.
        if (other == null || !(other instanceof ColorPalette)) {
            return false;
        }

        ColorPalette otherPalette = (ColorPalette) other;
        Color.Companion marker = Color.Companion;

        if (this.background != otherPalette.background) {
            return false;
        }

        if (this.surface != otherPalette.surface) {
            return false;
        }

        if (this.primary != otherPalette.primary) {
            return false;
        }

        if (this.secondary != otherPalette.secondary) {
            return false;
        }

        if (this.tertiary != otherPalette.tertiary) {
            return false;
        }

        if (this.error != otherPalette.error) {
            return false;
        }

        if (this.onBackground != otherPalette.onBackground) {
            return false;
        }

        if (this.onSurface != otherPalette.onSurface) {
            return false;
        }

        if (this.onPrimary != otherPalette.onPrimary) {
            return false;
        }

        if (this.onSecondary != otherPalette.onSecondary) {
            return false;
        }

        if (this.onTertiary != otherPalette.onTertiary) {
            return false;
        }

        if (this.onError != otherPalette.onError) {
            return false;
        }

        if (this.outline != otherPalette.outline) {
            return false;
        }

        return true;
    }

    /**
     * Starts from background's hash times 31 and folds each following field in with HashHelper.mix
     * in the same order as equals. The outline hash is added last, without a further multiply.
     */
    public int hashCode() {
        Color.Companion marker = Color.Companion;
        int result = Long.hashCode(this.background) * 31;
        result = HashHelper.mix(this.surface, result, 31);
        result = HashHelper.mix(this.primary, result, 31);
        result = HashHelper.mix(this.secondary, result, 31);
        result = HashHelper.mix(this.tertiary, result, 31);
        result = HashHelper.mix(this.error, result, 31);
        result = HashHelper.mix(this.onBackground, result, 31);
        result = HashHelper.mix(this.onSurface, result, 31);
        result = HashHelper.mix(this.onPrimary, result, 31);
        result = HashHelper.mix(this.onSecondary, result, 31);
        result = HashHelper.mix(this.onTertiary, result, 31);
        result = HashHelper.mix(this.onError, result, 31);
        return Long.hashCode(this.outline) + result;
    }
}
