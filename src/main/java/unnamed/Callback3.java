/*
 * Callback3: a callback that takes one value, as the Rx streams' subscribers do
 * (io.reactivex.rxjava3.functions.Consumer).
 */
package unnamed;

public interface Callback3<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
