/*
 * Fans video-frame and camera-motion callbacks out to two listener slots each. One pair is taken
 * from a SurfaceHolder2 through message 10000; the other two listeners are set directly by
 * messages 7 and 8. The holder's listeners are always notified first. Empty slots are skipped, so
 * every callback is safe to deliver before any listener is set.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;

public final class CompositeVideoListener implements VideoFrameMetadataListener, CameraMotionListener, MessageTarget {
    /**
     * The two player* fields are always set or cleared together by message 10000.
     */
    public VideoFrameMetadataListener playerVideoListener;
    public CameraMotionListener playerMotionListener;
    /**
     * videoListener is set by message 7 and cameraMotionListener by message 8.
     */
    public VideoFrameMetadataListener videoListener;
    public CameraMotionListener cameraMotionListener;

    public CompositeVideoListener() {
    }

    @Override // unnamed.VideoFrameMetadataListener
    public final void onVideoFrameAboutToBeRendered(long j, long j2, Format format, MediaFormat mediaFormat) {
        // Each field is read once into a local, so the null check and the call use the same
        // reference.
        VideoFrameMetadataListener videoFrameMetadataListener = this.playerVideoListener;
        if (videoFrameMetadataListener != null) {
            videoFrameMetadataListener.onVideoFrameAboutToBeRendered(j, j2, format, mediaFormat);
        }
        VideoFrameMetadataListener videoFrameMetadataListener2 = this.videoListener;
        if (videoFrameMetadataListener2 != null) {
            videoFrameMetadataListener2.onVideoFrameAboutToBeRendered(j, j2, format, mediaFormat);
        }
    }

    @Override // unnamed.CameraMotionListener
    public final void onCameraMotion(long j, float[] fArr) {
        CameraMotionListener cameraMotionListener = this.playerMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotion(j, fArr);
        }
        CameraMotionListener cameraMotionListener2 = this.cameraMotionListener;
        if (cameraMotionListener2 != null) {
            cameraMotionListener2.onCameraMotion(j, fArr);
        }
    }

    @Override // unnamed.CameraMotionListener
    public final void onCameraMotionReset() {
        // The reset goes out in the same order as motion events, so both motion listeners see it.
        CameraMotionListener cameraMotionListener = this.playerMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
        CameraMotionListener cameraMotionListener2 = this.cameraMotionListener;
        if (cameraMotionListener2 != null) {
            cameraMotionListener2.onCameraMotionReset();
        }
    }

    @Override // unnamed.MessageTarget
    public final void handleMessage(int messageType, Object payload) {
        // 7 replaces the video listener, 8 replaces the camera-motion listener and 10000 replaces
        // both player listeners; any other type is ignored. A null payload for 7 or 8 clears that
        // slot.
        if (messageType != 7) {
            if (messageType == 8) {
                this.cameraMotionListener = (CameraMotionListener) payload;
                return;
            }
            if (messageType == 10000) {
                SurfaceHolder2 holder = (SurfaceHolder2) payload;
                // A null holder clears both player listeners at once, so the two never come from
                // different holders.
                if (holder == null) {
                    this.playerVideoListener = null;
                    this.playerMotionListener = null;
                    return;
                } else {
                    this.playerVideoListener = holder.getVideoFrameMetadataListener();
                    this.playerMotionListener = holder.getCameraMotionListener();
                    return;
                }
            }
            return;
        }
        this.videoListener = (VideoFrameMetadataListener) payload;
    }
}
