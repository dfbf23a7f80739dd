/*
 * A concrete BaseSession that passes the given protobuf message to the superclass unchanged.
 */
package unnamed;

public final class SessionAdapter extends BaseSession {
    public SessionAdapter(ProtoMessageLite protoMessage) {
        super(protoMessage);
    }
}
