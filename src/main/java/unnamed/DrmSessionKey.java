/*
 * Mutable holder grouping a UUID, DRM data and a set of sessions.
 */
package unnamed;

import java.util.HashSet;
import java.util.UUID;

public final class DrmSessionKey {
    public UUID uuid;
    public DrmData drmInfo;
    public HashSet sessions;

}
