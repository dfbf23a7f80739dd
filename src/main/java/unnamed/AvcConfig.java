/*
 * Parses an AVC decoder configuration record into an immutable AvcConfig that holds the
 * parameter-set units and picture properties read from the first SPS. Each parse method skips four
 * header bytes and reads the NAL length size. It then copies every SPS and every PPS into its own
 * array with a start code in front, all in one list. When at least one SPS is present, it goes to
 * an SPS parser for size, chroma, bit depths, reference frames and aspect ratio; otherwise those
 * fields take fixed fallbacks. The two parse methods follow the same steps over different reader
 * and error types.
 */
package unnamed;

import java.util.ArrayList;

public final class AvcConfig {
    /**
     * SPS units come first, then PPS units, each as the start code followed by the raw unit bytes.
     */
    public final ArrayList initializationData;
    /**
     * Byte size of the length field in front of each NAL unit; the parsers only produce 1, 2 or 4.
     */
    public final int nalLengthSize;
    public final int width;
    public final int height;
    /**
     * The SPS base display width plus 8, or -1 when the record has no SPS; displayHeight follows
     * the same rule.
     */
    public final int displayWidth;
    public final int displayHeight;
    public final int chromaFormat;
    public final int bitDepthLuma;
    public final int bitDepthChroma;
    /**
     * Set to 16 when the record carries no SPS.
     */
    public final int maxNumRefFrames;
    public final float pixelAspectRatio;
    /**
     * Null when the record carries no SPS.
     */
    public final String description;

    public AvcConfig(ArrayList list, int nalLengthSize, int width, int height, int displayWidth, int displayHeight, int chromaFormat, int bitDepthLuma, int bitDepthChroma, int maxNumRefFrames, float pixelAspectRatio, String description) {
        this.initializationData = list;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.chromaFormat = chromaFormat;
        this.bitDepthLuma = bitDepthLuma;
        this.bitDepthChroma = bitDepthChroma;
        this.maxNumRefFrames = maxNumRefFrames;
        this.pixelAspectRatio = pixelAspectRatio;
        this.description = description;
    }

    public static AvcConfig parseFromBuffer(ByteScanner data) throws ParseError {
        try {
            data.skipBytes(4);
            // Only the low two bits count, plus one: a byte of 0xFF gives 4 and 0xFC gives 1.
            int nalLengthSize = (data.readUnsignedByte() & 3) + 1;
            // A size of 3 is rejected. IllegalStateException is not an
            // ArrayIndexOutOfBoundsException, so it passes the catch below without being wrapped.
            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }
            ArrayList list = new ArrayList<>();
            // The SPS count is the low five bits of the byte, so 0xE1 gives 1 unit.
            int spsCount = data.readUnsignedByte() & 0x1f;
            for (int i = 0; i < spsCount; i++) {
                int length = data.readUnsignedShort();
                // The offset is taken before skipBytes moves the cursor past the unit, because the
                // copy reads the backing array at that offset.
                int offset = data.position;
                data.skipBytes(length);
                byte[] source = data.data;
                // each unit is stored behind a 4-byte start code
                byte[] unit = new byte[length + 4];
                System.arraycopy(NalStartCode.BYTES, 0, unit, 0, 4);
                // If the length reaches past the backing array, arraycopy throws
                // ArrayIndexOutOfBoundsException, which is reported below as a malformed record.
                System.arraycopy(source, offset, unit, 4, length);
                list.add(unit);
            }
            // Unlike the SPS count, the PPS count uses all eight bits, and PPS units are appended
            // after every SPS unit.
            int ppsCount = data.readUnsignedByte();
            for (int i = 0; i < ppsCount; i++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                byte[] source = data.data;
                byte[] unit = new byte[length + 4];
                System.arraycopy(NalStartCode.BYTES, 0, unit, 0, 4);
                System.arraycopy(source, offset, unit, 4, length);
                list.add(unit);
            }
            String description;
            int bitDepthLuma;
            int bitDepthChroma;
            int maxNumRefFrames;
            float pixelAspectRatio;
            int height;
            int displayWidth;
            int displayHeight;
            int chromaFormat;
            int width;
            if (spsCount > 0) {
                // Index 0 holds the first SPS, because all SPS units are added before any PPS.
                byte[] sps = (byte[]) list.get(0);
                // Parsing starts at index 4, just past the start code, and runs to the end of the
                // unit.
                SpsInfo spsInfo = NalUtil.parseSps(4, sps.length, sps);
                width = spsInfo.width;
                height = spsInfo.height;
                displayWidth = spsInfo.displayWidthBase + 8;
                displayHeight = spsInfo.displayHeightBase + 8;
                chromaFormat = spsInfo.chromaFormat;
                bitDepthLuma = spsInfo.bitDepthLuma;
                bitDepthChroma = spsInfo.bitDepthChroma;
                maxNumRefFrames = spsInfo.maxNumRefFrames;
                pixelAspectRatio = spsInfo.pixelAspectRatio;
                description = String.format("", spsInfo.profileIdc, spsInfo.constraintFlags, spsInfo.levelIdc);
            } else {
                // Without an SPS, the dimensions, chroma format and bit depths are -1, reference
                // frames default to 16 and pixel aspect ratio to 1.
                description = null;
                width = -1;
                height = -1;
                displayWidth = -1;
                bitDepthLuma = -1;
                bitDepthChroma = -1;
                maxNumRefFrames = 16;
                pixelAspectRatio = 1.0F;
                displayHeight = -1;
                chromaFormat = -1;
            }
            return new AvcConfig(list, nalLengthSize, width, height, displayWidth, displayHeight, chromaFormat, bitDepthLuma, bitDepthChroma, maxNumRefFrames, pixelAspectRatio, description);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParseError.malformed("Error parsing AVC config", e);
        }
    }

    /**
     * Same steps as parseFromBuffer, but over a ByteCursor, and it throws ParseFailure on a
     * malformed record.
     */
    public static AvcConfig parseFromByteArray(ByteCursor data) throws ParseFailure {
        try {
            data.skipBytes(4);
            int nalLengthSize = (data.readUnsignedByte() & 3) + 1;
            if (nalLengthSize == 3) {
                throw new IllegalStateException();
            }
            ArrayList list = new ArrayList<>();
            int spsCount = data.readUnsignedByte() & 0x1f;
            for (int i = 0; i < spsCount; i++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                byte[] source = data.data;
                // each unit is stored behind a 4-byte start code
                byte[] unit = new byte[length + 4];
                System.arraycopy(NalPrefix.BYTES, 0, unit, 0, 4);
                System.arraycopy(source, offset, unit, 4, length);
                list.add(unit);
            }
            int ppsCount = data.readUnsignedByte();
            for (int i = 0; i < ppsCount; i++) {
                int length = data.readUnsignedShort();
                int offset = data.position;
                data.skipBytes(length);
                byte[] source = data.data;
                byte[] unit = new byte[length + 4];
                System.arraycopy(NalPrefix.BYTES, 0, unit, 0, 4);
                System.arraycopy(source, offset, unit, 4, length);
                list.add(unit);
            }
            String description;
            int bitDepthLuma;
            int bitDepthChroma;
            int maxNumRefFrames;
            float pixelAspectRatio;
            int height;
            int displayWidth;
            int displayHeight;
            int chromaFormat;
            int width;
            if (spsCount > 0) {
                byte[] sps = (byte[]) list.get(0);
                SpsData spsData = NalHelper.parseSps(5, sps.length, sps);
                width = spsData.width;
                height = spsData.height;
                displayWidth = spsData.displayWidthBase + 8;
                displayHeight = spsData.displayHeightBase + 8;
                chromaFormat = spsData.chromaFormat;
                bitDepthLuma = spsData.bitDepthLuma;
                bitDepthChroma = spsData.bitDepthChroma;
                maxNumRefFrames = spsData.maxNumRefFrames;
                pixelAspectRatio = spsData.pixelAspectRatio;
                description = String.format("", spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
            } else {
                description = null;
                width = -1;
                height = -1;
                displayWidth = -1;
                bitDepthLuma = -1;
                bitDepthChroma = -1;
                maxNumRefFrames = 16;
                pixelAspectRatio = 1.0F;
                displayHeight = -1;
                chromaFormat = -1;
            }
            return new AvcConfig(list, nalLengthSize, width, height, displayWidth, displayHeight, chromaFormat, bitDepthLuma, bitDepthChroma, maxNumRefFrames, pixelAspectRatio, description);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParseFailure.malformed("Error parsing AVC config", e);
        }
    }
}
