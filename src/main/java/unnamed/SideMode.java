/*
 * Four choices of side: none, start, end or both.
 */
package unnamed;

public enum SideMode {
    NONE,
    START,
    END,
    BOTH
}
