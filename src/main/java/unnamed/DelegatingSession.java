/*
 * Adds nothing to BaseSession beyond passing the delegate to its constructor.
 */
package unnamed;

public final class DelegatingSession extends BaseSession
{
  public DelegatingSession(ProtoMessageLite delegate)
  {
    super(delegate);
  }
}
