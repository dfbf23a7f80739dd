/*
 * Hands a ProtoMessageBase instance to LiteBase and adds no behavior.
 */
package unnamed;

public final class LiteWrapper extends LiteBase {
    public LiteWrapper(ProtoMessageBase instance) {
        super(instance);
    }
}
