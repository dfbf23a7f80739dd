// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

/** Stand-in for Color's values, copy(alpha) and alpha on packed colors, under the names the recovered files give them. */
public final class ColorValue {
    public static final long UNSPECIFIED = ColorOps.h;
    public static final long unspecified = ColorOps.h;
    public static final long TRANSPARENT = ColorValues.TRANSPARENT;

    private ColorValue() {
    }

    public static long withAlpha(float alpha, long color) {
        return ColorOps.withAlpha(alpha, color);
    }

    public static float alphaOf(long color) {
        return ColorOps.alpha(color);
    }
}
