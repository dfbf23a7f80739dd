/*
 * Message class in the protobuf-lite style: a shared default instance, built and registered in the
 * static block, answers dispatch with a schema table, fresh instances, builders, itself or a
 * lazily made parser. The field number constants 1 to 5 follow the order resp_, bloglist_,
 * userlist_, params_, settings_ used in that table.
 */
package unnamed;

public final class BlogConfigMessage extends MessageBase {
    public static final int BLOGLIST_FIELD_NUMBER = 2;
    private static final BlogConfigMessage DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 4;
    private static volatile MessageParser PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    public static final int SETTINGS_FIELD_NUMBER = 5;
    public static final int USERLIST_FIELD_NUMBER = 3;
    private ItemList bloglist_ = ProtoLists.EMPTY;
    /**
     * Field initializers run in textual order, so all three list fields start as the same shared
     * empty list from ProtoLists.
     */
    private ItemList userlist_ = bloglist_;
    private ItemList params_ = userlist_;
    private ApiResponse resp_;
    private JalsaTor settings_;

    @Override
    public final Object dispatch(int code) {
        switch (AppUtils3.resolveKind(code)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The object array names each field in field-number order, with the element class
                // after each list: BlogEntry for bloglist_, PingRequest for userlist_ and params_.
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"resp_", "bloglist_", BlogEntry.class, "userlist_", PingRequest.class, "params_", PingRequest.class, "settings_"});
            case 3:
                return new BlogConfigMessage();
            case 4:
                return new BlogConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so the unlocked read only sees a
                // fully built parser, and the second read under the lock stops two threads from
                // each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (BlogConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                ProtoErrors.throwUnsupported();
                return null;
        }
    }

    public final ApiResponse getResp() {
        ApiResponse response = this.resp_;
        // An unset resp_ reads as ApiResponse's default instance, so callers never receive null.
        return response == null ? ApiResponse.getDefaultInstance() : response;
    }

    public BlogConfigMessage() {
    }

    public final ItemList getBloglist() {
        return this.bloglist_;
    }

    public final ItemList getUserlist() {
        return this.userlist_;
    }

    public final ItemList getParams() {
        return this.params_;
    }

    public static BlogConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        BlogConfigMessage blogConfigMessage = new BlogConfigMessage();
        DEFAULT_INSTANCE = blogConfigMessage;
        MessageBase.register(BlogConfigMessage.class, blogConfigMessage);
    }
}
