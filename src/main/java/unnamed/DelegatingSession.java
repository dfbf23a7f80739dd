/*
 * Adds nothing to BaseSession beyond passing the delegate to its constructor.
 */
package unnamed;

public final class DelegatingSession extends com.google.protobuf.GeneratedMessageLite.Builder
{
  public DelegatingSession(com.google.protobuf.GeneratedMessageLite delegate)
  {
    super(delegate);
  }
}
