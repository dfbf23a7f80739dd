/*
 * Lite-protobuf message with header, link type and detail fields, whose registered default
 * instance backs dispatch answers for instances, builders and schema info.
 */
package unnamed;

public final class LinkMessage extends GeneratedMessageBase {
    private static final LinkMessage DEFAULT_INSTANCE;

    static {
        LinkMessage defaultInstance = new LinkMessage();
        DEFAULT_INSTANCE = defaultInstance;
    }

    private int bitField0;
    private HeaderProto header;
    private int linkType;
    private DetailProto detail;

    static {
        GeneratedMessageBase.register(LinkMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method) {
        // The switch is on method minus one: method 4 returns a new message, 5 a builder, 6 the
        // default, 3 schema info, and 1 the byte 1.
        switch (method - 1) {
            case 3: {
                return (new LinkMessage());
            }
            case 4: {
                return (new MessageBuilder(DEFAULT_INSTANCE));
            }
            case 5: {
                return (DEFAULT_INSTANCE);
            }
            case 2: {
                Object[] params = {"", "", VideoInstanceFactory.android_device_detail_proto_key, "", ""};
                return (new RawDetailInfo(DEFAULT_INSTANCE, "", params));
            }
            case 0: {
                return (byte) 1;
            }
        }
        throw null;
    }
}
