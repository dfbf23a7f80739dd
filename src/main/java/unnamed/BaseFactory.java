/*
 * Base for keyset primitives whose subclasses produce a Primitive through create.
 */
package unnamed;

public abstract class BaseFactory extends KeysetPrimitive {
    public abstract Primitive create();
}
