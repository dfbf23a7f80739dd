/*
 * Holds ten packed color values for a switch, five for the checked state and five for the
 * unchecked state. Equality and hashing cover all ten values. colorFor chooses among four of them
 * from the checked and pressed flags.
 */
package unnamed;

import kotlin.ULong;

public final class SwitchColors {
    public final long checkedThumbColor;
    public final long checkedTrackColor;
    public final long checkedPressedColor;
    public final long checkedColor;
    public final long checkedDisabledColor;
    public final long uncheckedThumbColor;
    public final long uncheckedTrackColor;
    public final long uncheckedPressedColor;
    public final long uncheckedColor;
    public final long uncheckedDisabledColor;

    /**
     * Parameters come in a different order than the fields, because the pressed color precedes the
     * track color in each group. Callers must pass checkedPressedColor second and
     * checkedTrackColor third, with the same order for the unchecked group.
     */
    public SwitchColors(long checkedThumbColor, long checkedPressedColor, long checkedTrackColor, long checkedColor, long checkedDisabledColor, long uncheckedThumbColor, long uncheckedPressedColor, long uncheckedTrackColor, long uncheckedColor, long uncheckedDisabledColor) {
        this.checkedThumbColor = checkedThumbColor;
        this.checkedTrackColor = checkedTrackColor;
        this.checkedPressedColor = checkedPressedColor;
        this.checkedColor = checkedColor;
        this.checkedDisabledColor = checkedDisabledColor;
        this.uncheckedThumbColor = uncheckedThumbColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
        this.uncheckedPressedColor = uncheckedPressedColor;
        this.uncheckedColor = uncheckedColor;
        this.uncheckedDisabledColor = uncheckedDisabledColor;
    }

    /**
     * The checked flag selects the checked or unchecked pair, and pressed picks within it. For
     * example, checked=true with pressed=false gives checkedColor, and checked=false with
     * pressed=true gives uncheckedPressedColor.
     */
    public final long colorFor(boolean checked, boolean pressed) {
        return checked ? pressed ? this.checkedPressedColor : this.checkedColor : pressed ? this.uncheckedPressedColor : this.uncheckedColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SwitchColors)) {
            return false;
        }
        SwitchColors switchColors = (SwitchColors) obj;
        // ULong.equals_impl0 compares the raw 64 bits, so colors must match exactly, and a single
        // differing field makes the objects unequal.
        if (!ULongs.equals_impl0(this.checkedThumbColor, switchColors.checkedThumbColor) || !ULongs.equals_impl0(this.checkedPressedColor, switchColors.checkedPressedColor) || !ULongs.equals_impl0(this.checkedTrackColor, switchColors.checkedTrackColor) || !ULongs.equals_impl0(this.checkedColor, switchColors.checkedColor) || !ULongs.equals_impl0(this.checkedDisabledColor, switchColors.checkedDisabledColor) || !ULongs.equals_impl0(this.uncheckedThumbColor, switchColors.uncheckedThumbColor) || !ULongs.equals_impl0(this.uncheckedPressedColor, switchColors.uncheckedPressedColor) || !ULongs.equals_impl0(this.uncheckedTrackColor, switchColors.uncheckedTrackColor) || !ULongs.equals_impl0(this.uncheckedColor, switchColors.uncheckedColor) || !ULongs.equals_impl0(this.uncheckedDisabledColor, switchColors.uncheckedDisabledColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from checkedThumbColor's hash times 31, then folds in the remaining fields in
        // constructor order through CursorUtil.f with 31. uncheckedDisabledColor's hash is added
        // last, and the result reads the same ten fields that equals compares.
        return ULongs.hashCode_impl(this.uncheckedDisabledColor) + CursorUtil.f(this.uncheckedColor, CursorUtil.f(this.uncheckedTrackColor, CursorUtil.f(this.uncheckedPressedColor, CursorUtil.f(this.uncheckedThumbColor, CursorUtil.f(this.checkedDisabledColor, CursorUtil.f(this.checkedColor, CursorUtil.f(this.checkedTrackColor, CursorUtil.f(this.checkedPressedColor, ULongs.hashCode_impl(this.checkedThumbColor) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
