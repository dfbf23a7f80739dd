/*
 * Message class in the protobuf-lite style whose static block creates and registers the default
 * instance that dispatch uses for its schema table and builders.
 */
package unnamed;

public final class ConfigRecord extends ProtoMessageLite {
    public static final int KIND_FIVE = 5;
    public static final int KIND_FOUR = 4;
    public static final int KIND_ONE = 1;
    public static final int KIND_SIX = 6;
    public static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    private static final ConfigRecord defaultInstance;
    private int bits_;
    private int count_;
    private FieldSpec first_;
    private int kind_;
    private FieldSpec second_;
    private EntryList entries_ = EntryLists.EMPTY;
    private FieldSpec third_;

    static {
        ConfigRecord configRecord = new ConfigRecord();
        defaultInstance = configRecord;
        ProtoMessageLite.register(ConfigRecord.class, configRecord);
    }

    @Override
    public final Object dispatch(int code, ProtoMessageLite other) {
        // Only kinds 2, 3 and 4 are answered, with the schema table, a new empty record and a
        // builder over the default instance; every other kind returns null.
        int resolveKind = AppUtils3.resolveKind(code);
        if (resolveKind != 2) {
            if (resolveKind != 3) {
                if (resolveKind != 4) {
                    return null;
                }
                return new ConfigRecordBuilder(defaultInstance);
            }
            return new ConfigRecord();
        }
        return new SchemaInfoTable(defaultInstance, "", new Object[]{"", "", "", "", "", "", FieldSpec.class, ""});
    }
}
