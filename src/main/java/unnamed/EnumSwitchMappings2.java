/*
 * Holds tables from enum ordinal to switch case label for TextFieldStyle and FocusPhase, filled
 * once in the static initializer. Each entry is written inside its own try, so a NoSuchFieldError
 * leaves only that slot at 0, the default branch, and the remaining entries are still filled.
 */
package unnamed;

public abstract class EnumSwitchMappings2 {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized to the number of TextFieldStyle constants; any slot not written stays 0.
        int[] styleMapping = new int[TextFieldStyle.values().length];
        try {
            TextFieldStyle style = TextFieldStyle.Filled;
            styleMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TextFieldStyle style = TextFieldStyle.Filled;
            styleMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = styleMapping;
        // Slots 0, 1 and 2 receive case labels 1, 2 and 3.
        int[] phaseMapping = new int[FocusPhase.values().length];
        try {
            FocusPhase phase = FocusPhase.Focused;
            phaseMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FocusPhase phase = FocusPhase.Focused;
            phaseMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FocusPhase phase = FocusPhase.Focused;
            phaseMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = phaseMapping;
    }
}
