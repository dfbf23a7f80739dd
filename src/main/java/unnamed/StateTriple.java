/*
 * Groups a session processor with its lifecycle and connection states; the three fields are final
 * and set once at construction.
 */
package unnamed;

public final class StateTriple {
   public final SessionProcessor sessionProcessor;
   public final LifecycleState lifecycle;
   public final ConnectionState connectionState;

   public StateTriple(SessionProcessor sessionProcessor, LifecycleState lifecycle, ConnectionState connectionState) {
      this.sessionProcessor = sessionProcessor;
      this.lifecycle = lifecycle;
      this.connectionState = connectionState;
   }
}
