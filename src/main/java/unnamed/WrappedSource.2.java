/*
 * MessageWrapper subtype that only passes its ProtoMessageBase to the superclass constructor.
 */
package unnamed;

public final class WrappedSource
extends MessageWrapper {
    public WrappedSource(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
