/*
 * The service that a ServiceHolder points at; no caller reads a member of it.
 */
package unnamed;

public class ServiceImpl {
}
