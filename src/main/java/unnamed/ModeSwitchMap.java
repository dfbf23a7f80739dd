/*
 * Holds a table indexed by InheritMode ordinal that gives switch case numbers: index 2 maps to 1,
 * index 1 to 2, index 0 to 3, and any others stay 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[InheritMode.values().length];
        try {
            InheritMode e = InheritMode.Inherit;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            InheritMode e = InheritMode.Inherit;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            InheritMode e = InheritMode.Inherit;
            is[0] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
