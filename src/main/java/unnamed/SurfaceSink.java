/*
 * Defines a contract for sending frames to a Surface. Every operation throws
 * UnsupportedOperationException by default, so an implementation overrides only what it supports.
 * Callers get that exception from any method it leaves out.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

public interface SurfaceSink {
    default Surface getSurface() {
        throw new UnsupportedOperationException();
    }

    default void flush() {
        throw new UnsupportedOperationException();
    }

    default int getBufferCount() {
        throw new UnsupportedOperationException();
    }

    default StreamInfo getStreamInfo() {
        throw new UnsupportedOperationException();
    }

    default boolean isReady() {
        throw new UnsupportedOperationException();
    }

    /**
     * The meaning of the int returned here and the boolean from renderFrame is set entirely by
     * each implementation.
     */
    default int queueBitmap(Bitmap bitmap, FrameTimestamps timestamps) {
        throw new UnsupportedOperationException();
    }

    default boolean renderFrame(long timestamp) {
        throw new UnsupportedOperationException();
    }
}
