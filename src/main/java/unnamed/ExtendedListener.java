/*
 * Extends r22 and declares no members of its own.
 */
package unnamed;

public interface ExtendedListener extends r22 {
}
