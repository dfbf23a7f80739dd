/*
 * Builds shared rounded-corner shapes once, when the class loads, each from
 * ShapeHandOn.roundedCornerShape with the radius its field name shows. dp0 keeps a t72 of zero.
 */
package unnamed;

public abstract class Dimensions2 {
    public static final f07 dp12;
    public static final f07 dp16;
    public static final t72 dp0;
    public static final f07 dp20;
    public static final f07 dp28;
    public static final f07 dp32;
    public static final f07 dp4;
    public static final f07 dp48;
    public static final f07 dp8;

    static {
        // Each field is assigned only here, so every caller reads the same shape instance for a
        // given radius.
        dp48 = ShapeHandOn.roundedCornerShape(48.0f);
        dp28 = ShapeHandOn.roundedCornerShape(28.0f);
        dp32 = ShapeHandOn.roundedCornerShape(32.0f);
        dp4 = ShapeHandOn.roundedCornerShape(4.0f);
        dp16 = ShapeHandOn.roundedCornerShape(16.0f);
        dp20 = ShapeHandOn.roundedCornerShape(20.0f);
        dp12 = ShapeHandOn.roundedCornerShape(12.0f);
        dp8 = ShapeHandOn.roundedCornerShape(8.0f);
        new t72(48.0f);
        new t72(28.0f);
        new t72(32.0f);
        new t72(4.0f);
        new t72(16.0f);
        new t72(20.0f);
        new t72(12.0f);
        dp0 = new t72(0.0f);
        new t72(8.0f);
    }
}
