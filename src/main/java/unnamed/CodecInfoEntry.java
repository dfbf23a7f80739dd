/*
 * Passes a MediaCodecInfo and a format to ApiProvider with the fixed code 12, and keeps an extra
 * CodecDescriptor alongside them.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecInfoEntry extends ApiProvider {
    public final CodecDescriptor descriptor;

    public CodecInfoEntry(MediaCodecInfo codecInfo, androidx.media3.common.b format, CodecDescriptor descriptor) {
        super(12, codecInfo, format);
        this.descriptor = descriptor;
    }
}
