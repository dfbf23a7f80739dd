/*
 * ID3 comment frame with the id "COMM", holding a language, a description and text. Equality and
 * hashing cover all three fields. Text may be null; language and description are expected to be
 * non-null.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends Id3Frame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so a CommentFrame equals only another CommentFrame.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame commentFrame = (CommentFrame) obj;
        // The description and language are dereferenced directly, so a null in this frame throws
        // NullPointerException. Text is compared null-safely.
        return this.description.equals(commentFrame.description)
                && this.language.equals(commentFrame.language)
                && Objects.equals(this.text, commentFrame.text);
    }

    @Override
    public final int hashCode() {
        int result = HashCodes.mix(HashCodes.mix(527, 31, this.language), 31, this.description);
        String str = this.text;
        // A null text adds 0 to the hash, matching Objects.equals treating two null texts as
        // equal.
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // id is the frame id passed to Id3Frame, which is "COMM" for every instance.
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
