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
        dp48 = g07.b(48.0f);
        dp28 = g07.b(28.0f);
        dp32 = g07.b(32.0f);
        dp4 = g07.b(4.0f);
        dp16 = g07.b(16.0f);
        dp20 = g07.b(20.0f);
        dp12 = g07.b(12.0f);
        dp8 = g07.b(8.0f);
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
