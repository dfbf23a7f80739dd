/*
 * Builder starting from ScanReport's default instance. setItem calls zzm() first, then replaces
 * one element of the held zza ScanReport through setItemAt, and returns this for chaining.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanReportBuilder extends zzeb implements zzfn {
    public ScanReportBuilder(BuilderParent parent) {
        super(ScanReport.defaultInstance());
    }

    public final ScanReportBuilder setItem(int insertIndex, ItemDetail item) {
        zzm();
        ScanReport.setItemAt(((ScanReport) this.zza), insertIndex, item);
        return this;
    }
}
