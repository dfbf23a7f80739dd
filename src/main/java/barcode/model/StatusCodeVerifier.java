/*
 * Accepts an int only if StatusCode.fromNumber returns nonzero for it; ScanResult's message info
 * includes it.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class StatusCodeVerifier implements zzel {
    public static final zzel INSTANCE = new StatusCodeVerifier();

    @Override
    public final boolean zza(int value) {
        return StatusCode.fromNumber(value) != 0;
    }
}
