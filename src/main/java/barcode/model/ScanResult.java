/*
 * Message with a flag, a message string, a display name and an int status, with the strings empty
 * by default. One default instance is made and registered with zzV at class load, and both static
 * accessors return it. getStatus maps status_ through StatusCode.fromNumber, and
 * StatusCodeVerifier appears in the message info.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanResult extends zzeh implements zzfn {
    private static final ScanResult DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flagged_;
    private String message_ = "";
    private String displayName_ = "";
    private int status_;
    /**
     * Starts at 2 until zzg's default branch stores 0 for a null arg1 or 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;

    static {
        ScanResult scanResult = new ScanResult();
        DEFAULT_INSTANCE = scanResult;
        zzV(ScanResult.class, scanResult);
    }

    public static ScanResult getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Generated message dispatch: initialization flag, message info, new instance, builder, default instance.
    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objects = {"", "", "", StatusCodeVerifier.INSTANCE, "", ""};
                return zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanResult();
            case 4:
                // The builder returned here is DeviceInfoBuilder, whose constructor also starts
                // from ScanResult's default instance.
                return new DeviceInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final int getStatus() {
        int resultCode = StatusCode.fromNumber(this.status_);
        // A status for which fromNumber returns 0 is reported as 1, so getStatus never returns 0.
        if (resultCode == 0) {
            return 1;
        }

        return resultCode;
    }

    public final String getMessage() {
        return this.message_;
    }

    public final String getDisplayName() {
        return this.displayName_;
    }
}
