/*
 * Searches a character sequence in one of two modes. Mode 0 tests single characters against a
 * CharMatcher, and any other mode looks for the literal String pattern. find returns the start of
 * the next match at or after i, or -1, and step gives the index just past a match, where searching
 * resumes.
 */
package unnamed;

public final class SequenceIndexSearcher extends IndexSearcher {
    public final int mode;
    public final Object pattern;

    public SequenceIndexSearcher(SheetState sheetState, CharSequence sequence, Object pattern, int mode) {
        super(sheetState, sequence);
        this.mode = mode;
        this.pattern = pattern;
    }

    @Override
    public final int step(int i) {
        switch (this.mode) {
            case 0:
                // A character match is one wide, so the next search starts at i + 1, while a
                // string match skips its full length; for example, ", " found at 3 resumes at 5.
                return i + 1;
            default:
                return ((String) this.pattern).length() + i;
        }
    }

    @Override
    public final int find(int i) {
        int result = -1;
        CharSequence input = this.input;
        switch (this.mode) {
            case 0: {
                CharMatcher matcher = (CharMatcher) this.pattern;
                int length = input.length();
                Checks.checkPositionIndex(i, length);
                for (; i < length; i++) {
                    if (matcher.matches(input.charAt(i))) {
                        result = i;
                        break;
                    }
                }
                return result;
            }
            default: {
                String separator = (String) this.pattern;
                int length = separator.length();
                // This is the last start where the separator still fits: input "a,b" with ","
                // gives 2. A separator longer than the input makes it negative, and find returns
                // -1.
                int lastStart = input.length() - length;
                outer:
                while (i <= lastStart) {
                    for (int j = 0; j < length; j++) {
                        if (input.charAt(j + i) != separator.charAt(j)) {
                            // On a mismatch the candidate start moves on by one and comparison
                            // restarts at the separator's first character; an empty separator
                            // matches at i straight away.
                            i++;
                            continue outer;
                        }
                    }
                    result = i;
                    break;
                }
                return result;
            }
        }
    }
}
