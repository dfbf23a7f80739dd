/*
 * Holds a mutable reference to a ServiceImpl delegate behind the ServiceContract type.
 */
package unnamed;

public final class ServiceHolder implements ServiceContract {
    public ServiceImpl delegate;
}
