/*
 * Mutable holder for a retry counter and two flags, starting at zero and false.
 */
package unnamed;

public final class FlagHolder {
    public int retryCount;
    public boolean enabled;
    public boolean active;

    public FlagHolder() {
        retryCount = 0;
        enabled = false;
        active = false;
    }
}
