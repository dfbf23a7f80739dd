/*
 * The type under which ServiceHolder is handed around; it has no members.
 */
package unnamed;

public interface ServiceContract {
}
