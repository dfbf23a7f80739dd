/*
 * The payload type that RemoteEventListener.onEvent receives; no caller reads a member of it.
 */
package unnamed;

public class EventPayload {
}
