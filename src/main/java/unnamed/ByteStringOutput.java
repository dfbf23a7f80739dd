/*
 * Collects written bytes in a growing list of chunks plus one current buffer, and toByteString
 * joins them with KeyData.concat. All state changes are synchronized on the instance.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ByteStringOutput
extends OutputStream {
    /**
     * Installed after a full buffer is handed to a chunk, so that the shared array is never
     * written again; the next write then grows a new buffer.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final ArrayList chunks;
    public byte[] buffer;
    /**
     * Counts the bytes already moved into chunks; the total size is flushedBytes plus
     * bufferPosition.
     */
    public int flushedBytes;
    public int bufferPosition;

    public ByteStringOutput() {
        ArrayList arrayList;
        this.chunks = arrayList = new ArrayList();
        this.buffer = new byte[128];
    }

    /**
     * A partly filled buffer is copied, so the chunk stays independent and the buffer is reused
     * from position 0. A full buffer becomes a chunk without copying. For example, 40 bytes in a
     * 128-byte buffer produce a 40-byte copy.
     */
    public final synchronized KeyData toByteString() {
        if (this.bufferPosition < this.buffer.length) {
            if (this.bufferPosition > 0) {
                byte[] copy = Arrays.copyOf(this.buffer, this.bufferPosition);
                this.chunks.add(new ByteChunk(copy));
            }
        } else {
            this.chunks.add(new ByteChunk(this.buffer));
            this.buffer = EMPTY_BYTES;
        }
        this.flushedBytes += this.bufferPosition;
        this.bufferPosition = 0;
        return KeyData.concat(this.chunks);
    }

    /**
     * Expects the current buffer to be full and adds all of it as a chunk. The new size is the
     * largest of 128, the request and half the flushed total: with 1000 bytes flushed and 10
     * needed, it is 500.
     */
    public final void growBuffer(int minimumSize) {
        ByteChunk chunk = new ByteChunk(this.buffer);
        this.chunks.add(chunk);
        this.flushedBytes += this.buffer.length;
        minimumSize = Math.max(minimumSize, this.flushedBytes >>> 1);
        this.buffer = new byte[Math.max(128, minimumSize)];
        this.bufferPosition = 0;
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        args[0] = Integer.toHexString(System.identityHashCode(this));
        synchronized (this) {
            args[1] = this.flushedBytes + this.bufferPosition;
        }
        return String.format(Locale.ROOT, "<ByteString.Output@%s size=%d>", args);
    }

    @Override
    public final synchronized void write(byte[] bytes, int offset, int length) {
        byte[] current = this.buffer;
        int capacity = current.length;
        int position = this.bufferPosition;
        // A write that does not fit fills the rest of the buffer and grows exactly once, since the
        // new buffer holds at least the remainder.
        if (length <= capacity - position) {
            System.arraycopy(bytes, offset, current, position, length);
            this.bufferPosition += length;
        } else {
            int copied = capacity - position;
            System.arraycopy(bytes, offset, current, position, copied);
            int remaining = length - copied;
            this.growBuffer(remaining);
            System.arraycopy(bytes, offset + copied, this.buffer, 0, remaining);
            this.bufferPosition = remaining;
        }
    }

    @Override
    public final synchronized void write(int value) {
        if (this.bufferPosition == this.buffer.length) {
            this.growBuffer(1);
        }
        byte[] current = this.buffer;
        int position = this.bufferPosition;
        this.bufferPosition = position + 1;
        current[position] = (byte) value;
    }
}
