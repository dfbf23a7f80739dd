/*
 * Message holding a status number, an optional config submessage and two KeyData fields, key and
 * value. The static block creates and registers the default instance, which both parseFrom and
 * newBuilder start from, and dynamicMethod gives the base class message info, new instances and
 * builders. key and value start as KeyData.EMPTY, and their setters throw NullPointerException on
 * null instead of storing it.
 */
package unnamed;

import java.util.Objects;

public final class SettingsMessage4 extends ProtoMessageLite {
    public static final int ZERO = 0;
    private static final SettingsMessage4 DEFAULT_INSTANCE;
    private int bitField0_;
    private int status_;
    private ConfigMessage config_;
    private KeyData key_;
    private KeyData value_;

    public static SettingsMessage4 parseFrom(KeyData data, ExtensionRegistry extensionRegistry) {
        return (SettingsMessage4) ProtoMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        SettingsMessage4 defaultInstance = new SettingsMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(SettingsMessage4.class, defaultInstance);
    }

    public SettingsMessage4() {
        KeyData data = KeyData.EMPTY;
        this.key_ = data;
        this.value_ = data;
    }

    public final KeyData getKey() {
        return this.key_;
    }

    public final KeyData getValue() {
        return this.value_;
    }

    public final void clearStatus(int num) {
        this.status_ = 0;
    }

    public final void setConfig(ConfigMessage config) {
        this.config_ = config;
        // Bit 0 of bitField0_ records that config was set, which getConfig cannot show because it
        // returns the default in place of null.
        this.bitField0_ |= 1;
    }

    public final void setKey(KeyData key) {
        this.key_ = (KeyData) Objects.requireNonNull(key);
    }

    public final void setValue(KeyData value) {
        this.value_ = (KeyData) Objects.requireNonNull(value);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageLite arg0) {
        // Only indexes 2, 3 and 4 produce something (message info, a new instance, a builder);
        // every other index returns null.
        switch (AppUtils3.getMethodIndex(method)) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new SettingsMessage4();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final int getStatus() {
        return this.status_;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config_;
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }
}
