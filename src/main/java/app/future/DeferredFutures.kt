/*
 * Wraps the receiver in a result built by c_2.a, hooking its completion so that success,
 * cancellation and any other error each reach a separate completer call.
 */
package app.future

import K1.c_2
import java.util.concurrent.CancellationException
import le.W_2
import q8.p_2

object DeferredFutures {
    @JvmStatic
    fun <T> W_2<T>.asListenableFuture(
        tag: Any = "Deferred.asListenableFuture"
    ): p_2<T> = c_2.a<T> { completer ->
        invokeOnCompletion { throwable ->
            when (throwable) {
                null ->
                    completer.c(getCompleted())

                is CancellationException ->
                    completer.d()

                else ->
                    completer.f(throwable)
            }
        }

        // Returned as the block's last expression.
        tag
    }
}
