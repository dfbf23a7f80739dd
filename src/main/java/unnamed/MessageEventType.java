/*
 * Message event kinds, each carrying a fixed integer code that getCode returns.
 */
package unnamed;

public enum MessageEventType implements EventTypeLookup {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int code;

    MessageEventType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
