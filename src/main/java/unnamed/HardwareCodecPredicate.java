/*
 * Tests whether a MediaCodecInfo describes a hardware codec for the MIME type given at
 * construction.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;

public final class HardwareCodecPredicate implements ItemPredicate {
    public final String mimeType;

    public HardwareCodecPredicate(String str) {
        this.mimeType = str;
    }

    @Override
    public final boolean apply(Object mediaCodecInfo) {
        MediaCodecInfo mediaCodecInfo2 = (MediaCodecInfo) mediaCodecInfo;
        CodecCache cache = CodecSelector.cache;
        // From API 29 the platform's own hardware-acceleration flag decides.
        if (Build.VERSION.SDK_INT >= 29) {
            return mediaCodecInfo2.isHardwareAccelerated();
        }
        boolean isSoftwareOnly;
        if (Build.VERSION.SDK_INT >= 29) {
            isSoftwareOnly = mediaCodecInfo2.isSoftwareOnly();
        } else if (!MimeTypeChecks.isAudio(this.mimeType)) {
            String name = ColorPalette.toLowerCase(mediaCodecInfo2.getName());
            // Known software codecs are recognised by their name prefixes.
            if (name.startsWith("arc.") || !name.startsWith("omx.google.") && !name.startsWith("omx.ffmpeg.")
                    && (!name.startsWith("omx.sec.") || !name.contains(".sw."))
                    && !name.equals("omx.qcom.video.decoder.hevcswvdec") && !name.startsWith("c2.android.")
                    && !name.startsWith("c2.google.") && (name.startsWith("omx.") || name.startsWith("c2."))) {
                isSoftwareOnly = false;
            } else {
                isSoftwareOnly = true;
            }
        } else {
            isSoftwareOnly = true;
        }
        return !isSoftwareOnly;
    }
}
