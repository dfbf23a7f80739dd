/*
 * Chapter frame tagged CHAP, holding an element id, start and end times, start and end offsets and
 * nested sub-frames. The constructor requires startTime <= endTime and scans the sub-frames for
 * the first TextInfoFrame with a matching id and at least one value. Equality compares every
 * field, with sub-frames compared element by element, while the hash leaves the sub-frames out.
 */
package unnamed;

import java.util.Arrays;

public final class iw9 extends xw9 implements MetadataEntry {
    public final String elementId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final xw9[] subFrames;

    public iw9(String elementId, int startTime, int endTime, long startOffset, long endOffset, xw9[] subFrames) {
        super("CHAP");
        // checkArgument rejects a chapter that ends before it starts; equal times pass.
        ButtonComposable.checkArgument(startTime <= endTime);
        this.elementId = elementId;
        this.startTime = startTime;
        this.endTime = endTime;
        int length = subFrames.length;
        int i = 0;
        String fromTextFramesInternal = null;
        while (true) {
            if (i < length) {
                xw9 frame = subFrames[i];
                if (frame instanceof TextInfoFrame) {
                    TextInfoFrame textInfoFrame = (TextInfoFrame) frame;
                    vdc values = textInfoFrame.values;
                    // The scan stops at the first qualifying frame and takes its first value.
                    if (textInfoFrame.id.equals("") && !values.isEmpty()) {
                        fromTextFramesInternal = (String) values.get(0);
                        break;
                    }
                }
                i++;
            } else {
                break;
            }
        }
        if (fromTextFramesInternal != null) {
            new TitleHolder(null, fromTextFramesInternal);
        }
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class rather than instanceof, so no subclass instance ever equals an
        // iw9.
        if (o != null && iw9.class == o.getClass()) {
            iw9 chapterFrame = (iw9) o;
            return this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && this.elementId.equals(chapterFrame.elementId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Offsets are cast to int, which keeps only their low 32 bits. Leaving subFrames out stays
        // consistent with equals, because equal objects still get equal hashes. Example: times 1
        // and 2 with offsets 0 and 0 give 487678670 before the element id's hash is added.
        int i = ((((this.startTime + 527) * 31 + this.endTime) * 31 + (int) this.startOffset) * 31 + (int) this.endOffset) * 31;
        return this.elementId.hashCode() + i;
    }
}
