/*
 * Interface extending Measurable2 that adds no members.
 */
package unnamed;

public interface Marker extends Measurable2 {
}
