/*
 * Holds the constant ZERO, set to 0 when the class loads.
 */
package unnamed;

public abstract class ShapeDefaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        CornerSize cornerSize = CornerSize.CornerExtraLarge;
    }
}
