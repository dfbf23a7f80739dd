/*
 * The data that NamedValue ties to a name; no caller reads a member of it.
 */
package unnamed;

public class ContentData {
}
