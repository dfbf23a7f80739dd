/*
 * Passes the given message straight to BaseWrapper and adds nothing of its own.
 */
package unnamed;

public final class ListenerWrapper extends BaseWrapper {
    public ListenerWrapper(final GeneratedMessageBase b) {
        super(b);
    }
}
