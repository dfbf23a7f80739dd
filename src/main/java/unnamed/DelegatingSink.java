/*
 * Adapts an InnerSink to the WriteSink interface by forwarding each call, with its arguments and
 * return value unchanged, and keeps no state beyond the delegate.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DelegatingSink implements WriteSink {
    /**
     * Log tag taken from LogTags.NAME.
     */
    public static final String TAG = LogTags.NAME;
    public final InnerSink delegate;

    public DelegatingSink(InnerSink innerSink) {
        this.delegate = innerSink;
    }

    @Override // unnamed.WriteSink
    public final void close() {
        this.delegate.close();
    }

    @Override // unnamed.WriteSink
    public final int getTrackType(androidx.media3.common.b bVar) {
        return this.delegate.getTrackType(bVar);
    }

    @Override // unnamed.WriteSink
    public final void setOptions(Segments segments) {
        this.delegate.setOptions(segments);
    }

    @Override // unnamed.WriteSink
    public final void writeBuffer(int i, ByteBuffer byteBuffer, WriteCallback writeCallback) {
        this.delegate.writeBuffer(i, byteBuffer, writeCallback);
    }
}
