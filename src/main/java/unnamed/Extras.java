/*
 * The extras that a MessageData carries beside its bundle; no caller reads a member of it.
 */
package unnamed;

public class Extras {
}
