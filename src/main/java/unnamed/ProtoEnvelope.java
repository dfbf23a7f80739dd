/*
 * A message with four fields: resp (1), act (2), userlist (3) and params (4). Its default instance
 * is registered in a static block. dynamicMethod maps AppUtils3.methodIndex results 0 to 6 to the
 * value each request needs, such as field metadata, new instances, builders or the shared parser.
 * Getters never return null for resp or either list.
 */
package unnamed;

public final class ProtoEnvelope extends ProtoMessage {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private static volatile ProtoParser PARSER;
    public static final int RESP_FIELD_NUMBER = 1;
    public static final int USERLIST_FIELD_NUMBER = 3;
    /**
     * Created before the static block that registers it, so registration never sees null.
     */
    private static final ProtoEnvelope DEFAULT_INSTANCE = new ProtoEnvelope();
    private int act_;
    private ApiResponse resp_;
    private ProtoList userlist_;
    private ProtoList params_;

    static {
        ProtoMessage.registerDefaultInstance(ProtoEnvelope.class, DEFAULT_INSTANCE);
    }

    public ProtoEnvelope() {
        // Both lists start as the same shared empty list.
        this.userlist_ = ArrayProtoList.EMPTY;
        this.params_ = this.userlist_;
    }

    public static ProtoEnvelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        return switch (AppUtils3.methodIndex(method)) {
            case 0 -> (byte) 1;
            case 1 -> null;
            case 2 -> {
                // Entries follow field-number order. userlist_ and params_ are each followed by
                // their element class.
                Object[] fields = {"resp_", "act_", "userlist_", UserInfoHolder.class, "params_", PingRequest.class};
                yield new RawMessageInfo(ProtoEnvelope.DEFAULT_INSTANCE, "", fields);
            }
            case 3 -> new ProtoEnvelope();
            case 4 -> new MessageBuilder(ProtoEnvelope.DEFAULT_INSTANCE);
            case 5 -> ProtoEnvelope.DEFAULT_INSTANCE;
            case 6 -> {
                // Double-checked locking. PARSER is volatile, so a parser built by one thread is
                // fully visible to the others, and at most one is created.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoEnvelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(ProtoEnvelope.DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            // Any other index goes to ProtoErrors.unsupported.
            default -> {
                ProtoErrors.unsupported();
                yield null;
            }
        };
    }

    public final ProtoList getParamsList() {
        return params_;
    }

    public final ApiResponse getResp() {
        ApiResponse resp_ = this.resp_;
        // An unset resp returns ApiResponse's default instance instead of null.
        return resp_ == null ? ApiResponse.getDefaultInstance() : resp_;
    }

    public final ProtoList getUserlistList() {
        return userlist_;
    }
}
