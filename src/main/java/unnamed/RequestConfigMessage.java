/*
 * Generated message for a request configuration with device, timing, placement and payload
 * sub-messages, a description string and a repeated keyword list. Static setters write a field on
 * a given instance and set its presence bit. addKeyword appends to the list with copy-on-write.
 * dispatchMethod serves the base class with a new instance, a builder, the default instance or a
 * descriptor.
 */
package unnamed;

public final class RequestConfigMessage extends GeneratedMessageBase {
    private static final RequestConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: device 1, description 2, timing 4, placement 8, payload 16; keywords use no
     * bit.
     */
    private int bitField0;
    private DeviceMessage device_;
    private TimingMessage timing_;
    private PlacementMessage placement_;
    private PayloadMessage payload_;
    private String description_ = "";
    /**
     * Starts as the shared EMPTY list; addKeyword swaps in a copy whenever the current list is not
     * mutable, so the shared list itself is not added to.
     */
    private ProtoList keywords_ = ArrayProtoList.EMPTY;

    static {
        RequestConfigMessage requestConfigMessage = new RequestConfigMessage();
        DEFAULT_INSTANCE = requestConfigMessage;
        GeneratedMessageBase.registerDefaultInstance(RequestConfigMessage.class, requestConfigMessage);
    }

    public static void addKeyword(RequestConfigMessage requestConfigMessage, String keyword) {
        // getClass() rejects a null keyword with NullPointerException before the list is touched.
        keyword.getClass();
        ProtoList keywords = requestConfigMessage.keywords_;
        // A list that is not mutable is replaced by a mutable copy whose capacity is twice its
        // size, for example 3 keywords give capacity 6, and the copy is stored back on the
        // message.
        if (!((AbstractProtoList) keywords).isMutable) {
            int size = keywords.size();
            keywords = keywords.mutableCopyWithCapacity(size + size);
            requestConfigMessage.keywords_ = keywords;
        }
        keywords.add(keyword);
    }

    /**
     * Builders are created through the shared default instance.
     */
    public static RequestConfigBuilder newBuilder() {
        return (RequestConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setDescription(RequestConfigMessage requestConfigMessage, String description) {
        requestConfigMessage.bitField0 |= 2;
        requestConfigMessage.description_ = description;
    }

    public static void setPayload(RequestConfigMessage requestConfigMessage, PayloadMessage payload) {
        requestConfigMessage.payload_ = payload;
        requestConfigMessage.bitField0 |= 16;
    }

    public static void setPlacement(RequestConfigMessage requestConfigMessage, PlacementMessage placement) {
        requestConfigMessage.placement_ = placement;
        requestConfigMessage.bitField0 |= 8;
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dispatchMethod(int method) {
        // Same mapping as IntValueMessage: method 1 returns byte 1, 3 the descriptor, 4 a new
        // message, 5 a builder, and 6 the default; method 2 and any other value throw null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new RequestConfigMessage();
            }
            if (index != 4) {
                if (index == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new RequestConfigBuilder(DEFAULT_INSTANCE);
        }
        Object[] objects = {"", "", "", "", "", "", ""};
        return new Component2(DEFAULT_INSTANCE, "", objects);
    }

    public static void setDevice(RequestConfigMessage requestConfigMessage, DeviceMessage device) {
        requestConfigMessage.device_ = device;
        requestConfigMessage.bitField0 |= 1;
    }

    public static void setTiming(RequestConfigMessage requestConfigMessage, TimingMessage timing) {
        requestConfigMessage.timing_ = timing;
        requestConfigMessage.bitField0 |= 4;
    }
}
