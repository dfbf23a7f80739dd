/*
 * Message class holding a version string and a model name, both empty by default. It is built on
 * the ML Kit bundled message base. One default instance is created and registered with zzV when
 * the class loads, and both static accessors return that same object.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DeviceInfo extends zzeh implements zzfn {
    private static final DeviceInfo DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Starts at 2; zzg's default branch overwrites it with 0 or 1, and case 0 reports it.
     */
    private byte memoizedIsInitialized = 2;
    private String version_ = "";
    private String modelName_ = "";

    static {
        DeviceInfo deviceInfo = new DeviceInfo();
        DEFAULT_INSTANCE = deviceInfo;
        zzV(DeviceInfo.class, deviceInfo);
    }

    public static DeviceInfo getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getVersion() {
        return this.version_;
    }

    public final String getModelName() {
        return this.modelName_;
    }

    // Generated message dispatch: initialization flag, message info, new instance, builder, default instance.
    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Cases are offset by one, so method 1 reaches case 0. Method 2 has no case of its own and
        // lands in default, which stores 0 when arg1 is null and 1 otherwise.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objects = {"", "", ""};
                return zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DeviceInfo();
            case 4:
                return new DeviceInfoLite(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
