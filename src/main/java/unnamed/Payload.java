/*
 * The payload that a MessageData carries; no caller reads a member of it.
 */
package unnamed;

public class Payload {
}
