/*
 * Abstract qd9 subclass implementing ae9 that passes null upward.
 */
package unnamed;

public abstract class BaseNode extends qd9 implements ae9 {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected BaseNode() {
        super(null);
    }
}
