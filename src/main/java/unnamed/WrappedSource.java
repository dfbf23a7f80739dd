/*
 * Passes its operation straight to BaseWrapper and adds no behavior of its own.
 */
package unnamed;

public final class WrappedSource extends BaseWrapper {
  public WrappedSource(ProtoMessageBase op) {
    super(op);
  }
}
