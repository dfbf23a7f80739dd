/*
 * Callback that receives a subscription, a success value or an error.
 */
package unnamed;

public interface ResultCallback3 {
    void onError(Throwable error);

    void onSubscribe(Subscription2 subscription);

    void onSuccess(Object value);
}
