/*
 * Collects a markup comment's text in a token built with type 4 and prints it inside comment
 * delimiters; reset sets both positions to -1 and clears the text.
 */
package unnamed;

public class HtmlComment extends MarkupToken {

    public final TextBuffer content;

    public HtmlComment() {
        super(4);
        content = new TextBuffer(12);
    }

    @Override
    public void reset() {
        startPos = -1;
        endPos = -1;
        content.clear();
    }

    public final void appendChar(final char cp) {
        content.appendChar(cp);
    }

    public final void appendText(final String text) {
        content.appendString(text);
    }

    @Override
    public String toString() {
        return "<!--" + content.asString() + "-->";
    }

}
