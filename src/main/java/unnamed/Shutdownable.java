/*
 * Reports whether it is active and can be shut down.
 */
package unnamed;

public interface Shutdownable {
  boolean isActive();

  void shutdown();
}
