/*
 * Adds nothing. The constructor passes the message to MessageBuilder as given.
 */
package unnamed;

public final class CachedRequest extends MessageBuilder {
    public CachedRequest(GeneratedMessageBase messagetype) {
        super(messagetype);
    }
}
