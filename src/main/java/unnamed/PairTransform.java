/*
 * Single-method contract that combines two CharRect values into one Friction.
 */
package unnamed;

public interface PairTransform {
    Friction apply(CharRect rect, CharRect rect2);
}
