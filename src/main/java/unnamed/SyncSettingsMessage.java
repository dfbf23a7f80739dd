/*
 * A message type with a bit field and three long fields that registers a shared default instance
 * when the class loads. Method u maps its argument through MapUtils.getMethodKind. Kind 2 yields
 * an nyc built from the default instance and a field array, kind 3 a new empty message, kind 4 a
 * ProtoBuilder over the default, and any other kind null.
 */
package unnamed;

public final class SyncSettingsMessage extends ProtoMessageLite {
    private static final SyncSettingsMessage DEFAULT_INSTANCE = new SyncSettingsMessage();
    private int bitField0;
    private long interval;
    private long lastSyncTime;
    private long nextRetry;

    static {
        ProtoMessageLite.registerDefault(SyncSettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object u(int methodToInvoke, ProtoMessageLite arg) {
        int i = MapUtils.getMethodKind(methodToInvoke);
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return null;
                }
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            return new SyncSettingsMessage();
        }
        Object[] fields = {"", "", "", ""};
        SyncSettingsMessage defaultInstance = DEFAULT_INSTANCE;
        return new nyc(defaultInstance, "", fields);
    }
}
