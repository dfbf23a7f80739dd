/*
 * Protocol-buffer style message with a response, an action number, lists of added and removed
 * ints, and two item lists. A single registered default instance backs getDefaultInstance.
 * invokeMethod answers framework requests by ordinal, such as the schema, a new instance, a
 * builder or the parser.
 */
package unnamed;

public final class UserListUpdate extends ProtoMessage {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int ADDLIST_FIELD_NUMBER = 3;
    public static final int DELLIST_FIELD_NUMBER = 4;
    public static final int EXTRAS_FIELD_NUMBER = 6;
    private static volatile MessageParser PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    public static final int USERS_FIELD_NUMBER = 5;
    private static final UserListUpdate DEFAULT_INSTANCE;
    private int act_;
    private ApiResponse resp_;
    private IntValues addlist_;
    private IntValues dellist_;
    private ItemList users_;
    private ItemList extras_;
    private int addlistMemoizedSerializedSize = -1;
    private int dellistMemoizedSerializedSize = -1;

    public UserListUpdate() {
        // Lists start as shared empty instances rather than null, so the getters return a list
        // even before any field is set.
        ItemList emptyItems = ItemArrayList.EMPTY;
        this.addlist_ = IntValueList.EMPTY;
        this.dellist_ = IntValueList.EMPTY;
        this.users_ = emptyItems;
        this.extras_ = emptyItems;
    }

    public static UserListUpdate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object invokeMethod(int i) {
        switch (AppUtils3.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names follow field order, and each item list name is followed by the class of
                // its elements.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"resp_", "act_", "addlist_", "dellist_", "users_", PingRequest.class, "extras_", PingRequest.class});
            case 3:
                return new UserListUpdate();
            case 4:
                return new UserListUpdateBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a parser built under the class
                // lock is seen whole by other threads, and only one is created.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (UserListUpdate.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                MethodSupport.unsupported();
                return null;
        }
    }

    static {
        UserListUpdate defaultInstance = new UserListUpdate();
        // The default instance is built and registered once, when the class is initialized.
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(UserListUpdate.class, defaultInstance);
    }

    public final IntValues getAddlist() {
        return this.addlist_;
    }

    public final IntValues getDellist() {
        return this.dellist_;
    }

    public final ItemList getExtras() {
        return this.extras_;
    }

    public final ApiResponse getResp() {
        ApiResponse apiResponse = this.resp_;
        // An unset response reads as ApiResponse's default instance instead of null.
        return apiResponse == null ? ApiResponse.getDefaultInstance() : apiResponse;
    }
}
