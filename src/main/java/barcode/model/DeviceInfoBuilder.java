/*
 * Builder that ignores its parent argument and starts from ScanResult's shared default instance.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DeviceInfoBuilder extends zzeb implements zzfn {
    public DeviceInfoBuilder(BuilderParent parent) {
        super(ScanResult.getInstance());
    }
}
