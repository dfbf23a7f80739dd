/*
 * Immutable holder that pairs a Session with a TopicTarget so both can be passed around as one
 * value.
 */
package unnamed;

public final class SessionConfigPair {
    public final Session session;
    public final TopicTarget config;

    public SessionConfigPair(Session session, TopicTarget config) {
        this.session = session;
        this.config = config;
    }
}
