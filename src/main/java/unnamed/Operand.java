/*
 * An operation on one value: apply takes the value and gives the result (the error mappers map a
 * failure to a fallback answer; SerializableValue.copyWith takes one).
 */
package unnamed;

public interface Operand {
    Object apply(Object value);
}
