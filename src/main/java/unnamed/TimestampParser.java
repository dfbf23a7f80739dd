/*
 * Holds state for reading timestamps from a t26 byte buffer: a constructor that sets the three
 * time fields to the same value parseTimestamp returns on failure, a big-endian int reader, a
 * parser that checks marker bits in a nine-byte field and packs the remaining bits into a long,
 * and writeHeader, which reloads scratch and marks started.
 */
package unnamed;

public final class TimestampParser {
    public final nc8 adjuster;
    public final t26 scratch;
    public boolean started;
    public boolean ended;
    public long startUs;
    public long endUs;
    public long positionUs;
    public boolean paused;
    public final int variant;

    public TimestampParser(int i) {
        this.variant = i;
        // Variant 1 and every other value set up the fields the same way; the variant is kept for
        // writeHeader, whose branches also match.
        switch (i) {
            case 1:
                this.adjuster = new nc8(0L);
                this.startUs = -9223372036854775807L;
                this.endUs = -9223372036854775807L;
                this.positionUs = -9223372036854775807L;
                this.scratch = new t26();
                break;
            default:
                this.adjuster = new nc8(0L);
                this.startUs = -9223372036854775807L;
                this.endUs = -9223372036854775807L;
                this.positionUs = -9223372036854775807L;
                this.scratch = new t26();
                break;
        }
    }

    public static int readInt(int offset, byte[] bytes) {
        // Big-endian: bytes 01 02 03 04 at offset give 0x01020304; offset+3 must lie inside the
        // array.
        return (bytes[offset + 3] & 255) | ((bytes[offset] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8);
    }

    // Returns -9223372036854775807L when fewer than 9 bytes remain or the marker bits don't match.
    public static long parseTimestamp(t26 data) {
        int position = data.b;
        if (data.a() < 9) {
            return -9223372036854775807L;
        }
        byte[] bytes = new byte[9];
        data.k(0, 9, bytes);
        data.N(position);
        byte b = bytes[0];
        if ((b & 196) != 68 || (bytes[2] & 4) != 4 || (bytes[4] & 4) != 4 || (bytes[5] & 1) != 1 || (bytes[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        long bits = b;
        // The result spans 33 bits: three from the first byte's bits 3-5 at 30-32, two at 28-29,
        // and the rest from bytes 1 to 4; every int part stays below 2^31, so the long is never
        // negative.
        return ((bytes[3] & 255) << 5) | ((bits & 3) << 28) | (((56 & bits) >> 3) << 30) | ((bytes[1] & 255) << 20) | (((bytes[2] & 248) >> 3) << 15) | ((bytes[2] & 3) << 13) | ((bytes[4] & 248) >> 3);
    }

    public final void writeHeader(ho2 input) {
        int variant = this.variant;
        t26 scratch = this.scratch;
        switch (variant) {
            case 0:
                byte[] emptyArray = dx8.b;
                scratch.L(emptyArray.length, emptyArray);
                this.started = true;
                input.H();
                break;
            default:
                byte[] emptyBytes = dx8.b;
                scratch.L(emptyBytes.length, emptyBytes);
                this.started = true;
                input.H();
                break;
        }
    }
}
