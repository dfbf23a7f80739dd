/*
 * Holds two theme tokens, a large corner size and a large label text style, set once when the
 * class loads.
 */
package unnamed;

public abstract class ThemeTokens {
    public static final CornerSize cornerShape;
    public static final TextStyle labelTypography;

    static {
        Level level = Level.Error;
        cornerShape = CornerSize.CornerLarge;
        labelTypography = TextStyle.LabelLarge;
    }
}
