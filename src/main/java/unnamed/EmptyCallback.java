/*
 * Marker implementation of SimpleCallback with no members.
 */
package unnamed;

public final class EmptyCallback implements SimpleCallback {}
