/*
 * Abstract ycc subclass whose two constructors both call the parent with 0.
 */
package unnamed;

public abstract class ServiceBase extends ycc {
    public ServiceBase(int value) {
        super(0);
    }

    public ServiceBase() {
        super(0);
    }
}
