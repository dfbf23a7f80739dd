/*
 * Names that the RadioV2 catalog repository gives to kotlinx.coroutines' state flows and to
 * RxJava's Single and its error fallback: each is the library's type or member under the callers'
 * name.
 */
package unnamed

import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A read-only state flow (kotlinx.coroutines.flow.StateFlow). */
typealias ValueFlow<T> = StateFlow<T>

/** A writable state flow (kotlinx.coroutines.flow.MutableStateFlow). */
typealias MutableValueFlow<T> = MutableStateFlow<T>

object ValueFlows {
    /** MutableStateFlow(initial). */
    fun <T> mutable(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}

object FlowConverters {
    /** MutableStateFlow.asStateFlow(): the same flow, read-only. */
    fun <T> readOnly(flow: MutableStateFlow<T>): StateFlow<T> = flow.asStateFlow()
}

/** A request's reply still to come (io.reactivex.rxjava3.core.Single of any value). */
typealias PendingResult = Single<Any>

/** RxJava's mapping function (io.reactivex.rxjava3.functions.Function). */
typealias ResultMapper<T, R> = io.reactivex.rxjava3.functions.Function<T, R>

/** A Single operator by kind, as singleOperator: 1 map through fn, 2 on error resume with the Single that fn gives. */
fun CatalogRequest(source: Single<*>, fn: Any, kind: Int): Single<Any> = singleOperator(source, fn, kind)
