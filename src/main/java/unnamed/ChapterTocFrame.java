/*
 * Holds one ID3 table-of-contents frame, tagged "CTOC" through the superclass, with its element
 * ID, top-level and ordered flags, the IDs of its child elements and any nested frames. Every
 * field is final and set once in the constructor. Equality compares every field, with arrays
 * compared by content, while the hash mixes in only the flags and the element ID.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean ordered;
    public final boolean topLevel;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean topLevel, boolean ordered, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.topLevel = topLevel;
        this.ordered = ordered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                if (ChapterTocFrame.class == obj.getClass()) {
                    ChapterTocFrame chapterTocFrame = (ChapterTocFrame) obj;
                    // Arrays.equals compares element by element, so separately built but identical
                    // ID lists and frame arrays count as equal; elementId must be non-null here or
                    // the call throws.
                    if (this.topLevel == chapterTocFrame.topLevel && this.ordered == chapterTocFrame.ordered && this.elementId.equals(chapterTocFrame.elementId) && Arrays.equals(this.childElementIds, chapterTocFrame.childElementIds) && Arrays.equals(this.subFrames, chapterTocFrame.subFrames)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The arrays are left out, which is consistent because equals checks more than the hash
        // does. Example: topLevel true and ordered false give ((1 + 527) * 31 + 0) * 31 = 507408,
        // plus the element ID's hash.
        return this.elementId.hashCode() + ((((this.topLevel ? 1 : 0) + 527) * 31) + (this.ordered ? 1 : 0)) * 31;
    }
}
