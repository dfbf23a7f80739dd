/*
 * Message carrying one scan's codes, strings, byte data, lists and nested messages. Getters for
 * nested messages return the type's default instance instead of null when a field is unset. The
 * two code getters map through fromNumber and fall back to 1, and the has methods each test one
 * bit of bitField0. ScanReportBuilder.setItem edits the items list through setItemAt.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzco;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

import java.util.List;

public final class ScanReport extends zzeh implements zzfn {
    private static final ScanReport DEFAULT_INSTANCE;
    private int bitField0;
    private int formatType_;
    private int kindType_;
    private zzen itemTypes_;
    private zzeo items_;
    private String label_;
    private zzeo scores_;
    private String title_;
    private boolean visible_;
    private PositionInfo position_;
    private AnalysisInfo analysis_;
    private zzdf rawData_;
    private double score_;
    private SizeInfo size_;
    private DetailInfo detail_;
    private DocumentInfo document_;
    private DeviceInfo device_;
    private ScanResult result_;
    private zzdf rawBytes_;
    private LocationInfo location_;
    private ItemList extra_;
    private PreviewInfo preview_;
    private zzco metadata_;
    private byte memoizedIsInitialized = 2;

    static {
        ScanReport scanReport = new ScanReport();
        DEFAULT_INSTANCE = scanReport;
        zzV(ScanReport.class, scanReport);
    }

    public ScanReport() {
        // Both byte fields share the zzdf.zzb constant. visible_ is set to true, unlike the zero
        // or empty defaults of the other scalars.
        zzdf empty = zzdf.zzb;
        this.rawData_ = empty;
        this.title_ = "";
        this.items_ = zzP();
        this.itemTypes_ = zzO();
        this.label_ = "";
        this.scores_ = zzP();
        this.visible_ = true;
        this.rawBytes_ = empty;
    }

    public static ScanReport defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setItemAt(ScanReport main, int insertIndex, ItemDetail item) {
        // getClass throws NullPointerException on a null item before the list is touched.
        item.getClass();

        zzeo itemsList = main.items_;
        // When zzc() returns false, items_ is first replaced by zzQ(itemsList), so the write below
        // lands on that replacement.
        if (!itemsList.zzc()) {
            main.items_ = zzQ(itemsList);
        }

        // List.set replaces and does not insert, so the size is unchanged. With three items, index
        // 1 swaps the middle one and index 3 throws IndexOutOfBoundsException.
        main.items_.set(insertIndex, item);
    }

    // Generated message dispatch: initialization flag, message info, new instance, builder, default instance.
    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objects = {"", "", ScanTypeVerifier.INSTANCE, "", "", "", FormatVerifier.INSTANCE, "", "", "", "", "", "", "", ItemDetail.class, "", "", ItemDetail.class, "", "", "", "", "", "", "", "", ""};
                return zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanReport();
            case 4:
                return new ScanReportBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Method 2, which has no case, also reaches this branch because of the minus-one
                // offset.
                this.memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final int getFormat() {
        // This reads kindType_, not formatType_. A zero from fromNumber is reported as 1, so
        // getFormat never returns 0.
        int formatCode = BarcodeFormat.fromNumber(kindType_);
        if (formatCode == 0) {
            return 1;
        }
        return formatCode;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final SizeInfo getSizeInfo() {
        SizeInfo sizeInfo = this.size_;
        // An unset field falls back to its type's default instance; every nested getter below
        // repeats this, and getMetadata uses zzco.zzb().
        if (sizeInfo == null) sizeInfo = SizeInfo.getDefaultInstance();
        return sizeInfo;
    }

    public final LocationInfo getLocationInfo() {
        LocationInfo locationInfo = this.location_;
        if (locationInfo == null) locationInfo = LocationInfo.getDefaultInstance();
        return locationInfo;
    }

    public final DetailInfo getDetailInfo() {
        DetailInfo detailInfo = this.detail_;
        if (detailInfo == null) detailInfo = DetailInfo.getDefaultInstance();
        return detailInfo;
    }

    public final PositionInfo getPositionInfo() {
        PositionInfo positionInfo = this.position_;
        if (positionInfo == null) positionInfo = PositionInfo.getDefaultInstance();
        return positionInfo;
    }

    public final AnalysisInfo getAnalysisInfo() {
        AnalysisInfo analysisInfo = this.analysis_;
        if (analysisInfo == null) analysisInfo = AnalysisInfo.getDefaultInstance();
        return analysisInfo;
    }

    public final DocumentInfo getDocumentInfo() {
        DocumentInfo documentInfo = this.document_;
        if (documentInfo == null) documentInfo = DocumentInfo.getDefaultInstance();
        return documentInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = this.device_;
        if (deviceInfo == null) deviceInfo = DeviceInfo.getDefaultInstance();
        return deviceInfo;
    }

    public final ScanResult getResult() {
        ScanResult result = this.result_;
        if (result == null) result = ScanResult.getDefaultInstance();
        return result;
    }

    public final zzdf getRawData() {
        return this.rawData_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final List getItemsList() {
        // Returns the field itself. After setItemAt swaps in a new list, an earlier returned
        // reference no longer tracks items_.
        return this.items_;
    }

    public final boolean hasPreview() {
        // Each has method tests one bit: a bitField0 of 4128 (4096 plus 32) makes hasPreview and
        // hasLabelText true and the rest false.
        return (this.bitField0 & 4096) != 0;
    }

    public final boolean hasLabelText() {
        return (this.bitField0 & 32) != 0;
    }

    public final boolean hasExtra() {
        return (this.bitField0 & 8192) != 0;
    }

    public final boolean hasSpan() {
        return (this.bitField0 & 64) != 0;
    }

    public final boolean hasAngle() {
        return (this.bitField0 & 2048) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasPadding() {
        return (this.bitField0 & 256) != 0;
    }

    public final boolean hasLimit() {
        return (this.bitField0 & 1024) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0 & 512) != 0;
    }

    public final int getScanType() {
        // Reads formatType_; a zero from ScanType.fromNumber becomes 1, as in getFormat.
        int typeCode = ScanType.fromNumber(formatType_);
        if (typeCode == 0) {
            return 1;
        }
        return typeCode;
    }

    public final zzco getMetadata() {
        zzco metadata = this.metadata_;
        if (metadata == null) metadata = zzco.zzb();
        return metadata;
    }
}
