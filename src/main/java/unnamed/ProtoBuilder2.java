/*
 * Adds no behavior of its own; it passes its ProtoMessageLite straight to BaseSession.
 */
package unnamed;

public final class ProtoBuilder2 extends BaseSession {
    public ProtoBuilder2(ProtoMessageLite protoMMessageLite) {
        super(protoMMessageLite);
    }
}
