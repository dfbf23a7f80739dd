/*
 * Watcher type that NoOpWatcher implements; it has no members.
 */
package unnamed;

public interface Watcher {
}
