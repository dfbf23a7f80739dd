/*
 * Concrete ForwardingBase that only passes the given message to its superclass.
 */
package unnamed;

public final class ForwardingWrapper2 extends ForwardingBase {
    public ForwardingWrapper2(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
