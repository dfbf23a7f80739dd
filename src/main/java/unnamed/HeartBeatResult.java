/*
 * Immutable value pairing a non-null user agent string with a list of used dates, whose equality,
 * hash and text form are all built from both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult {

    public final String userAgent;

    public final ArrayList usedDates;

    public HeartBeatResult(ArrayList usedDates, String userAgent) {
        // A null userAgent goes to Checks.failNull; if that call returns, throw null still raises
        // a NullPointerException, so no instance is built with a null agent.
        if (userAgent != null) {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
        } else {
            Checks.failNull("Null userAgent");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof HeartBeatResult) {
                HeartBeatResult other = (HeartBeatResult) obj;
                if (userAgent.equals(other.userAgent) && usedDates.equals(other.usedDates)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the user agent hash with the constant by XOR and multiply, then XORs in the list
        // hash, so objects that are equal give equal hashes.
        int i = (userAgent.hashCode() ^ 0xf4243) * 0xf4243;
        return i ^ usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return (new StringBuilder("HeartBeatResult{userAgent=")).append(userAgent).append(", usedDates=").append(usedDates).append("}").toString();
    }
}
