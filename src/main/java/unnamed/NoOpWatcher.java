/*
 * Watcher implementation that has no behavior and no state of its own.
 */
package unnamed;

public final class NoOpWatcher implements Watcher {
    public NoOpWatcher() {
    }
}
