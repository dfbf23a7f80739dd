/*
 * Adds nothing. The constructor hands the message to BaseSession unchanged.
 */
package unnamed;

public final class WrappedRequest extends BaseSession {
    public WrappedRequest(ProtoMessageLite messagetype) {
        super(messagetype);
    }
}
