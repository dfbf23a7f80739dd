/*
 * Accepts an int only if BarcodeFormat.fromNumber returns nonzero for it; ScanReport's message
 * info uses it.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class FormatVerifier implements zzel {
    public static final zzel INSTANCE = new FormatVerifier();

    @Override
    public final boolean zza(int value) {
        return BarcodeFormat.fromNumber(value) != 0;
    }
}
