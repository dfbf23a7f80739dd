/*
 * Immutable value for an ID3 frame with id MLLT. It holds three spacing values between reference
 * points and two arrays of deviation bit counts. equals and hashCode compare by content, including
 * the array elements, so two separately built frames with the same numbers are equal and hash
 * alike.
 */
package unnamed;

import java.util.Arrays;

/**
 * MPEG location lookup table frame.
 */
public final class MpegLocationTableFrame extends Id3Frame {

    public final int mpegFramesBetweenReference;
    public final int bytesBetweenReference;
    public final int millisecondsBetweenReference;
    public final int[] bitsForBytesDeviation;
    public final int[] bitsForMillisecondsDeviation;

    /**
     * @param mpegFramesBetweenReference The number of MPEG frames between reference.
     * @param bytesBetweenReference The number of bytes between reference.
     * @param millisecondsBetweenReference The number of milliseconds between reference.
     * @param bitsForBytesDeviation Bit count for bytes deviations.
     * @param bitsForMillisecondsDeviation Bit count for milliseconds deviations.
     */
    public MpegLocationTableFrame(
            int[] bitsForBytesDeviation,
            int[] bitsForMillisecondsDeviation,
            int mpegFramesBetweenReference,
            int bytesBetweenReference,
            int millisecondsBetweenReference
    ) {
        super("MLLT");
        // The constructor takes both arrays first and the three int spacings after them, which is
        // not the field order.
        this.mpegFramesBetweenReference = mpegFramesBetweenReference;
        this.bytesBetweenReference = bytesBetweenReference;
        this.millisecondsBetweenReference = millisecondsBetweenReference;
        // The arrays are stored as given, with no copy here, so a caller that later edits one also
        // changes this frame's equals and hashCode results.
        this.bitsForBytesDeviation = bitsForBytesDeviation;
        this.bitsForMillisecondsDeviation = bitsForMillisecondsDeviation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes; since the class is final, only another
        // MpegLocationTableFrame can match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MpegLocationTableFrame other = (MpegLocationTableFrame) obj;
        return mpegFramesBetweenReference == other.mpegFramesBetweenReference
                && bytesBetweenReference == other.bytesBetweenReference
                && millisecondsBetweenReference == other.millisecondsBetweenReference
                && Arrays.equals(bitsForBytesDeviation, other.bitsForBytesDeviation)
                && Arrays.equals(bitsForMillisecondsDeviation, other.bitsForMillisecondsDeviation);
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + mpegFramesBetweenReference;
        result = 31 * result + bytesBetweenReference;
        result = 31 * result + millisecondsBetweenReference;
        result = 31 * result + Arrays.hashCode(bitsForBytesDeviation);
        // Example: with all three ints 0 and both arrays empty (Arrays.hashCode gives 1 for each),
        // result goes 17, 527, 16337, 506447, 15699858 and ends at 486695599; a null array
        // contributes 0.
        result = 31 * result + Arrays.hashCode(bitsForMillisecondsDeviation);
        return result;
    }
}
