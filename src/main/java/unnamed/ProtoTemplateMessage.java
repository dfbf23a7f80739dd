/*
 * Lite protobuf-style message whose single default instance is created and registered at class
 * load.
 */
package unnamed;

public final class ProtoTemplateMessage extends ProtoMessageLite {
    private final static ProtoTemplateMessage DEFAULT_INSTANCE;

    // Field names are resolved reflectively through the message schema.
    private int zzb = 1000;
    private int zza;
    private int zzc = 1000;
    private int zzd = 1000;
    private int zze = 1000;

    public ProtoTemplateMessage() {
    }

    @Override
    public final Object dispatchOperation(int i, ProtoMessageLite other) {
        // The raw code goes through MapUtils.toIndex. Index 2 yields schema info, 3 a fresh
        // message, 4 a builder seeded from DEFAULT_INSTANCE, and any other index null.
        int operation = MapUtils.toIndex(i);
        switch (operation) {
            case 2:
                // Nine entries: slots 2, 4, 6 and 8 share one ProtoDefaults instance, and each
                // follows a string slot.
                Object[] objArr = new Object[9];
                objArr[0] = "";
                objArr[1] = "";
                ProtoDefaults defaults = ProtoDefaults.INSTANCE;
                objArr[2] = defaults;
                objArr[3] = "";
                objArr[4] = defaults;
                objArr[5] = "";
                objArr[6] = defaults;
                objArr[7] = "";
                objArr[8] = defaults;
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoTemplateMessage();
            case 4:
                return new ProtoTemplateBuilder(DEFAULT_INSTANCE);
        }
        return null;
    }

    static
    {
        // DEFAULT_INSTANCE is assigned before registration, so once the class is initialised the
        // schema and builder cases see a non-null default.
        ProtoTemplateMessage messageLite = new ProtoTemplateMessage();
        DEFAULT_INSTANCE = messageLite;
        ProtoMessageLite.registerDefaultInstance(ProtoTemplateMessage.class, messageLite);
    }
}
