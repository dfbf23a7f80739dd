/*
 * Holds two platform paragraph options, whether font padding is included and an emoji match mode,
 * as an immutable value compared by content. Default and the no-argument constructor both produce
 * padding off with mode 0.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public static final PlatformParagraphStyle Default = new PlatformParagraphStyle(0, false);
    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    public PlatformParagraphStyle() {
        this.includeFontPadding = false;
        this.emojiSupportMatch = 0;
    }

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.emojiSupportMatch = emojiSupportMatch;
        this.includeFontPadding = includeFontPadding;
    }

    /**
     * Two styles are equal only when both includeFontPadding and emojiSupportMatch match, so the
     * same values built through either constructor compare equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PlatformParagraphStyle)) {
            return false;
        }

        PlatformParagraphStyle otherStyle = (PlatformParagraphStyle) other;

        if (includeFontPadding != otherStyle.includeFontPadding) {
            return false;
        }

        return emojiSupportMatch == otherStyle.emojiSupportMatch;
    }

    /**
     * Combines the padding flag hash with the mode using the usual 31 multiplier, consistent with
     * equals.
     */
    public int hashCode() {
        int result = Boolean.hashCode(includeFontPadding);
        return 31 * result + Integer.hashCode(emojiSupportMatch);
    }

    /**
     * The mode is shown through EmojiMatchMode.describe rather than as a raw int.
     */
    public String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + includeFontPadding +
                ", emojiSupportMatch=" + ((Object) EmojiMatchMode.describe(emojiSupportMatch)) + ')';
    }
}
