/*
 * Adds nothing to BaseSession; it only passes the given source to its constructor.
 */
package unnamed;

public final class ForwardingWrapper3 extends BaseSession {

    public ForwardingWrapper3(mxc source) {
        super(source);
    }
}
