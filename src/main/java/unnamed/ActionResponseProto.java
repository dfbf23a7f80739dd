/*
 * Immutable protobuf message with three fields: a response object (field 1), an integer action
 * (field 2) and a list of extra entries (field 3). The protobuf runtime reaches it through
 * dispatchMethod, which picks by ordinal among schema info, fresh instances, builders, the shared
 * default instance and a parser created once on first use. The static block registers the default
 * instance under this class so the runtime can find it.
 */
package unnamed;

public final class ActionResponseProto extends LiteProtoMessage {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int EXTRAS_FIELD_NUMBER = 3;
    /**
     * Volatile so that the double-checked locking in case 6 publishes a fully built parser to
     * other threads.
     */
    private static volatile ProtoParser PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    private static final ActionResponseProto DEFAULT_INSTANCE = new ActionResponseProto();
    private int act_;
    private ApiResponse resp_;
    private ItemList extras_ = ProtoArrayList.EMPTY;

    static {
        LiteProtoMessage.registerDefaultInstance(ActionResponseProto.class, DEFAULT_INSTANCE);
    }

    public static ActionResponseProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.LiteProtoMessage
    public final Object dispatchMethod(int i) {
        // Each ordinal from 0 to 6 answers one runtime request; any other ordinal reaches
        // unsupportedOperation, and if that call returns, null comes back.
        switch (AppUtils3.methodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names are listed in field-number order 1, 2, 3, followed by the element
                // class used for extras_.
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"resp_", "act_", "extras_", ExtraEntry.class});
            case 3:
                return new ActionResponseProto();
            case 4:
                return new DefaultProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ActionResponseProto.class) {
                        // Read again under the lock so that two threads racing on the first call
                        // build only one parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                ProtoErrors.unsupportedOperation();
                return null;
        }
    }

    public final ItemList getExtras() {
        return this.extras_;
    }

    public final ApiResponse getResp() {
        ApiResponse apiResponse = this.resp_;
        // Never returns null: when resp_ was never set, the ApiResponse default instance is
        // returned instead.
        return apiResponse == null ? ApiResponse.getDefaultInstance() : apiResponse;
    }
}
