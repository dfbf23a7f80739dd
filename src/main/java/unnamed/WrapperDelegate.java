/*
 * Adds nothing to BaseSession; its constructor passes the message straight through.
 */
package unnamed;

public final class WrapperDelegate extends BaseSession {

  public WrapperDelegate(ProtoMessageLite message) {
    super(message);
  }
}
