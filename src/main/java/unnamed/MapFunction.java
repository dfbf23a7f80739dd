/*
 * A Function over a Session whose kind picks one of two lookups in a ScopeHolder. Kind 0 returns
 * the result of SecurityProviders.checkProviders. Any other kind streams the PendingEvent objects
 * in scope, filters them and returns the first match or null.
 */
package unnamed;

import java.util.function.Function;
import java.util.stream.Stream;

public final class MapFunction implements Function {
    public final int kind;
    public final ScopeHolder scope;

    public MapFunction(ScopeHolder repository, int kind) {
        this.scope = repository;
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Session session = (Session) obj;
        switch (this.kind) {
            case 0:
                ScopeHolder factory = this.scope;
                return SecurityProviders.checkProviders(session, factory);
            default:
                ScopeHolder dataStore = this.scope;
                Stream all = SnapshotReleaser.findAllInScope(dataStore, PendingEvent.class);
                PendingEvent event = (PendingEvent) dk2.streamWith(session, dataStore, all, new FilterPredicate(session, dataStore, 1)).findFirst().orElse(null);
                // Only this branch finishes the session, and it does so after findFirst has
                // consumed the stream.
                session.finish();
                return event;
        }
    }
}
