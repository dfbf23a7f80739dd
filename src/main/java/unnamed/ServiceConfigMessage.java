/*
 * Message type in the protobuf-lite pattern, holding a response, an action code, user info and
 * five list fields. One default instance is built and registered with g83 when the class loads. k
 * dispatches on xj1.y(i) to return byte 1, field-layout info for rp6, a new instance, a builder,
 * the default instance or a lazily created parser.
 */
package unnamed;

public final class ServiceConfigMessage extends g83 {
    public static final int ACT_FIELD_NUMBER = 2;
    public static final int CONTACTS_FIELD_NUMBER = 8;
    public static final int DATAS_FIELD_NUMBER = 7;
    private static final ServiceConfigMessage DEFAULT_INSTANCE;
    public static final int EXTRAS_FIELD_NUMBER = 6;
    /**
     * Created at most once. It is checked first without the lock and again under the class lock,
     * and volatile makes the stored parser visible to other threads.
     */
    private static volatile z26 PARSER = null;
    public static final int RESP_FIELD_NUMBER = 1;
    public static final int REST_SRVS_FIELD_NUMBER = 4;
    public static final int RPC_SRVS_FIELD_NUMBER = 5;
    public static final int USER_FIELD_NUMBER = 3;
    private int act_;
    private UserInfoHolder user_;
    private ApiResponse resp_;
    /**
     * All five list fields start at the same shared si6.e value rather than null.
     */
    private a54 restSrvs_ = si6.e;
    private a54 rpcSrvs_ = si6.e;
    private a54 extras_ = si6.e;
    private a54 datas_ = si6.e;
    private a54 contacts_ = si6.e;

    static {
        ServiceConfigMessage serviceConfigMessage = new ServiceConfigMessage();
        DEFAULT_INSTANCE = serviceConfigMessage;
        // Registration happens once, right after DEFAULT_INSTANCE is assigned, so the registered
        // object is the one every getDefaultInstance call returns.
        g83.r(ServiceConfigMessage.class, serviceConfigMessage);
    }

    public static ServiceConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object k(int i) {
        switch (xj1.y(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Field names and element classes in the order rp6 reads them together with the
                // info string; their order must match that string.
                Object[] objArr = {"resp_", "act_", "user_", "", ServiceEndpoint.class, "", ServiceEndpoint.class, "extras_", PingRequest.class, "datas_", DataItem.class, "contacts_", ChannelRecord.class};
                ServiceConfigMessage serviceConfigMessage = DEFAULT_INSTANCE;
                return new rp6(serviceConfigMessage, "", objArr);
            case 3:
                return new ServiceConfigMessage();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: the unlocked read skips the lock once a parser exists.
                z26 parser = PARSER;
                if (parser == null) {
                    synchronized (ServiceConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new e83(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                mp6.b();
                return null;
        }
    }

    public final a54 getContacts() {
        return this.contacts_;
    }

    public final a54 getExtras() {
        return this.extras_;
    }

    public final ApiResponse getResp() {
        ApiResponse apiResponse = this.resp_;
        // A missing resp_ reads as ApiResponse's default instance. getUser does the same for
        // user_, while the list getters return the stored value directly.
        return apiResponse == null ? ApiResponse.getDefaultInstance() : apiResponse;
    }

    public final UserInfoHolder getUser() {
        UserInfoHolder userInfoHolder = this.user_;
        return userInfoHolder == null ? UserInfoHolder.getDefaultInstance() : userInfoHolder;
    }
}
