/*
 * The value that a Lookup finds under a name; no caller reads a member of it.
 */
package unnamed;

public class Value {
}
