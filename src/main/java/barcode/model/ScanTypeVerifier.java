/*
 * Accepts an int only if ScanType.fromNumber returns nonzero for it; ScanReport's message info
 * includes it.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class ScanTypeVerifier implements zzel {
    public static final zzel INSTANCE = new ScanTypeVerifier();

    @Override
    public final boolean zza(int value) {
        return ScanType.fromNumber(value) != 0;
    }
}
