/*
 * Walks a CharSequence one char at a time through the java.text.CharacterIterator protocol, over
 * positions 0 up to an endIndex that the caller passes in instead of taking it from the text.
 * Every navigation method shares one mutable index. current() reads at that index, and the other
 * methods move it and then read. Any of them returns the DONE value 65535 when the index sits at
 * endIndex or would leave the range.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    /**
     * endIndex must not exceed text.length(), since charAt is called at every index below it.
     */
    public final int endIndex;
    public int index;

    public CharSequenceIterator(CharSequence text, int textLength) {
        this.text = text;
        this.endIndex = textLength;
        this.index = 0;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        int i = this.index;
        if (i == this.endIndex) {
            return (char) 65535;
        }
        return this.text.charAt(i);
    }

    @Override
    public final char first() {
        this.index = 0;
        return current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final char last() {
        int i = this.endIndex;
        if (i == 0) {
            this.index = i;
            return (char) 65535;
        }
        int lastIndex = i - 1;
        this.index = lastIndex;
        return this.text.charAt(lastIndex);
    }

    @Override
    public final char next() {
        // next() moves first and clamps afterwards. With endIndex 3 and index 2, the index becomes
        // 3 and DONE is returned; a second call computes 4, which is pulled back to 3.
        int i = this.index + 1;
        this.index = i;
        if (i >= this.endIndex) {
            this.index = this.endIndex;
            return (char) 65535;
        }
        return this.text.charAt(i);
    }

    @Override
    public final char previous() {
        int i = this.index;
        // At the start, previous() leaves the index at 0 and returns DONE.
        if (i <= 0) {
            return (char) 65535;
        }
        int prevIndex = i - 1;
        this.index = prevIndex;
        return this.text.charAt(prevIndex);
    }

    @Override
    public final char setIndex(int position) {
        // endIndex itself is a valid position, where current() yields DONE. Positions outside
        // 0..endIndex go to ErrorLog.fail and leave the index unchanged.
        if (position > this.endIndex || position < 0) {
            ErrorLog.fail("invalid position");
            return 0;
        }
        this.index = position;
        return current();
    }
}
