/*
 * Maps TextLayoutDirection ordinals to the branch numbers 1 and 2 used by a switch. Each entry is
 * set in its own try block, so a missing constant leaves its slot 0.
 */
package unnamed;

public abstract class LayoutDirectionMapping {
    public static final int[] $EnumSwitchMapping$0;

    // Maps enum ordinals to switch branch numbers
    static {
        int[] mapping = new int[TextLayoutDirection.values().length];
        try {
            TextLayoutDirection direction = TextLayoutDirection.Ltr;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TextLayoutDirection direction = TextLayoutDirection.Ltr;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
