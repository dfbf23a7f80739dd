/*
 * Declares no members; instances carry only the q44 type.
 */
package unnamed;

public final class EmptyMarker implements q44 {
}
