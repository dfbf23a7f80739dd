/*
 * Discards every event and reports no components. kind is stored, but both branches behave the
 * same.
 */
package unnamed;

public final class NoOpEventHandler
  implements EventConsumer, EventSink
{
  public final int kind;

  public NoOpEventHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object paramT) {
    switch (kind) {
      case 0:
        {
          // The cast still throws ClassCastException for a non-Event argument, while null passes
          // through.
          Event event = (Event) paramT;
          return;
        }
      default:
        {
          Event event = (Event) paramT;
          return;
        }
    }
  }

  @Override
  public Component getComponent(Class paramClass) {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public boolean hasComponent(Class paramClass) {
    return false;
  }
}
