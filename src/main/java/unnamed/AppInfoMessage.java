/*
 * Message type with an optional info submessage, a payload and a revision, built around one
 * default instance that the static block registers with ProtoMessageBase. The base class reaches
 * metadata, new instances and builders through dynamicMethod, while the static setters change a
 * given instance directly.
 */
package unnamed;

import java.util.Objects;

public final class AppInfoMessage extends ProtoMessageBase {
    private static final AppInfoMessage DEFAULT_INSTANCE = new AppInfoMessage();
    private int bitField0_;
    private InfoMessage info_;
    private PayloadData payload_ = PayloadData.EMPTY;
    private int revision_;

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one, so i = 4 lands on case 3 and returns a fresh
        // instance, i = 6 returns the shared default, and any unmatched value returns null.
        switch (i - 1) {
            case 2:
                return new RawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new AppInfoMessage();
            case 4:
                return new AppInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final InfoMessage getInfo() {
        InfoMessage info = this.info_;
        // An unset info reads as InfoMessage's default instance rather than null.
        return info == null ? InfoMessage.getDefaultInstance() : info;
    }

    public final PayloadData getPayload() {
        return this.payload_;
    }

    static {
        ProtoMessageBase.registerDefaultInstance(AppInfoMessage.class, DEFAULT_INSTANCE);
    }

    public static void setInfo(AppInfoMessage message, InfoMessage info) {
        message.info_ = info;
        message.bitField0_ |= 1;
    }

    public static AppInfoBuilder newBuilder() {
        return (AppInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPayload(AppInfoMessage message, Payload payload) {
        message.payload_ = (PayloadData) Objects.requireNonNull(payload);
    }

    public final int getRevision() {
        return this.revision_;
    }
}
