/*
 * The monitor object that MainThread creates once at class load for callers to synchronize on.
 */
package unnamed;

public final class Lock2 {
}
