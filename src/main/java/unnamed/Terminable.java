/*
 * Contract for objects that can be told to stop through a single terminate call.
 */
package unnamed;

public interface Terminable {
    void terminate();
}
