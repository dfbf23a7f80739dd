/*
 * The result type that ResultCallback2.onResult receives; no caller reads a member of it.
 */
package unnamed;

public class LayoutInfo {
}
