/*
 * MessageBuilder subclass that only passes its source to the parent constructor.
 */
package unnamed;

public final class ForwardingWrapper extends MessageBuilder {
    public ForwardingWrapper(MessageSource source) {
        super(source);
    }
}
