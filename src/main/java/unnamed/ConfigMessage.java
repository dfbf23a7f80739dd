/*
 * Protobuf-lite style message with one optional ConfigData field and a shared default instance,
 * which the static initializer registers once. setConfig stores a non-null value and sets bit 1 of
 * bitField to mark it present. getConfig falls back to ConfigData's default instance when nothing
 * was set. dynamicMethod answers numbered requests for instances, builders and the default.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage extends ProtoMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;

    private int bitField;
    private ConfigData config;

    static {
        ConfigMessage message = new ConfigMessage();
        DEFAULT_INSTANCE = message;
        ProtoMessageBase.registerDefaultInstance(ConfigMessage.class, message);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ConfigData getConfig() {
        ConfigData config = this.config;
        return config == null ? ConfigData.getDefaultInstance() : config;
    }

    public static void setConfig(ConfigMessage message, ConfigData config) {
        Objects.requireNonNull(config);
        message.config = config;
        message.bitField |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are shifted down by one before matching. Code 3 yields an i3a built from the
        // default instance, 4 a new message, 5 a builder and 6 the default instance; any other
        // code gives null.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] fields = new Object[]{"", ""};
                return new i3a(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
