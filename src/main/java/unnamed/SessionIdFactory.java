/*
 * Builds the next session record: a fresh random id, the first id of the chain carried over, an
 * index one above the previous one, and a time read from the session store.
 */
package unnamed;

import java.util.Locale;
import java.util.UUID;

import kotlin.text.StringsKt;

public final class SessionIdFactory {
    public final qb8 sessionStore;
    public final mx8 idProvider;

    public SessionIdFactory(final qb8 reference, final mx8 provider) {
        // getClass() on null throws NullPointerException, so null arguments fail here.
        reference.getClass();
        provider.getClass();
        this.sessionStore = reference;
        this.idProvider = provider;
    }

    public final rd7 createSession(final rd7 oldDetails) {
        this.idProvider.getClass();
        UUID uuid = UUID.randomUUID();
        uuid.getClass();
        String raw = uuid.toString();
        raw.getClass();
        // random id without dashes, lower case
        String value = StringsKt.replace(raw, "-", "", false).toLowerCase(Locale.ROOT);
        value.getClass();
        String firstId;
        // The first id is inherited from the previous record when it has one; otherwise the new id
        // starts the chain.
        if (oldDetails == null || (firstId = oldDetails.b) == null) {
            firstId = value;
        }
        // Example: a previous record with c=2 gives index 3, and no previous record gives 0.
        int index = oldDetails != null ? oldDetails.c + 1 : 0;
        long timestamp = ((rb8) this.sessionStore).a().b;
        return new rd7(index, timestamp, value, firstId);
    }
}
