/*
 * Immutable holder that pairs a SessionHandle with a SessionState.
 */
package unnamed;

public final class SessionPair {
    public final SessionHandle first;
    public final SessionState second;

    public SessionPair(SessionHandle first, SessionState second) {
        this.first = first;
        this.second = second;
    }
}
