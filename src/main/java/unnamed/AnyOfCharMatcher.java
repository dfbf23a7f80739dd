/*
 * Matches a char equal to either of two stored characters.
 */
package unnamed;

public final class AnyOfCharMatcher extends CharPredicate {
    public final char first;
    public final char second;

    public AnyOfCharMatcher(char c, char c2) {
        this.first = c;
        this.second = c2;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.first || c == this.second;
    }

    @Override
    public final String toString() {
        char c = this.second;
        char c2 = this.first;
        // The initial capacity is only a hint; the builder grows past 5 as needed.
        StringBuilder sb = new StringBuilder(5);
        sb.append("CharMatcher.anyOf(\"");
        // first is written before second, which matches constructor order.
        sb.append(CharEscaper.escape(c2));
        sb.append(CharEscaper.escape(c));
        sb.append("\")");
        return sb.toString();
    }
}
