/*
 * Serializable base type exposing getValue and a copyWith that takes an Operand and returns a
 * SerializableValue.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableValue implements Serializable {
    public abstract Object getValue();

    public abstract SerializableValue copyWith(Operand op);
}
