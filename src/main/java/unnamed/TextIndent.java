/*
 * Immutable paragraph indent holding two packed text-unit values, one for the first line and one
 * for the remaining lines. None uses zero for both.
 */
package unnamed;

public final class TextIndent {
    public static final TextIndent None = new TextIndent(FontWeightFactory.spOf(0), FontWeightFactory.spOf(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    /**
     * Indents are equal when TextUnitUtils.sameValue holds for both firstLine and restLine.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TextIndent)) {
            return false;
        }

        TextIndent textIndent = (TextIndent) other;

        if (!TextUnitUtils.sameValue(this.firstLine, textIndent.firstLine)) {
            return false;
        }

        return TextUnitUtils.sameValue(restLine, textIndent.restLine);
    }

    /**
     * Hashes the raw long bits of both fields with the 31 multiplier.
     */
    public int hashCode() {
        UnitKind[] unitKinds = TextUnitUtils.UNIT_KINDS;
        int result = Long.hashCode(firstLine);
        return 31 * result + Long.hashCode(restLine);
    }

    public String toString() {
        return "TextIndent(firstLine=" + ((Object) TextUnitUtils.describe(this.firstLine)) +
                ", restLine=" + ((Object) TextUnitUtils.describe(this.restLine)) + ')';
    }
}
