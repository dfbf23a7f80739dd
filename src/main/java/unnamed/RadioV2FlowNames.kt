/*
 * Names that the RadioV2 view models give to RxJava 3 and kotlinx.coroutines flows, under the
 * short names of the minified build. Each hands on to the real library
 * member: the operator classes (now observableOperator, singleFrom, singleOperator ...) were one class per operator with a kind number,
 * and become the operator that the kind stands for.
 */
package unnamed

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** A writable state flow of any value, as its implementation: j sets the value, i compares and sets, k updates. */
fun MutableStateFlow<Any?>.j(value: Any?) {
    this.value = value
}

fun MutableStateFlow<Any?>.i(expect: Any?, update: Any?): Boolean = compareAndSet(expect, update)

/** Sets the value; a non-null expect sets it only while the value is still expect. */
fun MutableStateFlow<Any?>.k(expect: Any?, update: Any?): Boolean =
    if (expect == null) {
        value = update
        true
    } else {
        compareAndSet(expect, update)
    }

/** Flow.collect(collector). */
suspend fun <T> Flow<T>.a(collector: FlowCollector<T>) = collect(collector)

@Suppress("UNCHECKED_CAST")
private fun <T : Any> asPredicate(fn: Any): Predicate<T> =
    if (fn is Predicate<*>) fn as Predicate<T> else Predicate { (fn as (T) -> Boolean)(it) }

@Suppress("UNCHECKED_CAST")
private fun <T : Any, R : Any> asFunction(fn: Any): io.reactivex.rxjava3.functions.Function<T, R> =
    if (fn is io.reactivex.rxjava3.functions.Function<*, *>) fn as io.reactivex.rxjava3.functions.Function<T, R>
    else io.reactivex.rxjava3.functions.Function { (fn as (T) -> R)(it) }

/**
 * An Observable operator by kind: 0 distinct until the key that fn gives changes, 2 filter by the
 * test fn, 3 map through fn.
 */
@Suppress("UNCHECKED_CAST")
fun observableOperator(source: Observable<*>, fn: Any, kind: Int): Observable<Any> {
    val upstream = source as Observable<Any>
    return when (kind) {
        0 -> upstream.distinctUntilChanged(asFunction<Any, Any>(fn) as io.reactivex.rxjava3.functions.Function<in Any, Any>)
        2 -> upstream.filter(asPredicate(fn))
        else -> upstream.map(asFunction<Any, Any>(fn))
    }
}

/** observableOperator with a mapping function (e.g. Functions.identity(), whose type comes from this parameter). */
fun observableOperator(source: Observable<*>, fn: io.reactivex.rxjava3.functions.Function<Any, Any>, kind: Int): Observable<Any> =
    observableOperator(source, fn as Any, kind)

/**
 * A Single made by kind: 1 from a Maybe (failing when it is empty), 2 from a subscribe handler,
 * 3 from a callable.
 */
@Suppress("UNCHECKED_CAST")
fun singleFrom(source: Any, kind: Int): Single<Any> = when (kind) {
    1 -> (source as Maybe<Any>).toSingle()
    2 -> Single.create(source as SingleOnSubscribe<Any>)
    else -> Single.fromCallable(source as Callable<Any>)
}

/** A Single operator by kind: 1 map through fn, 2 on error resume with the Single that fn gives. */
@Suppress("UNCHECKED_CAST")
fun singleOperator(source: Single<*>, fn: Any, kind: Int): Single<Any> {
    val upstream = source as Single<Any>
    return when (kind) {
        2 -> upstream.onErrorResumeNext { error -> asFunction<Any, SingleSource<Any>>(fn).apply(error) }
        else -> upstream.map(asFunction<Any, Any>(fn))
    }
}

/** Single.observeOn(scheduler). */
fun <T : Any> Single<T>.f(scheduler: Scheduler): Single<T> = observeOn(scheduler)

/** Single.subscribe(onSuccess, onError). */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.g(onSuccess: Any, onError: Any): Disposable =
    subscribe(asConsumer(onSuccess), asConsumer<Throwable>(onError))

/** Observable.observeOn(scheduler). */
fun <T : Any> Observable<T>.g(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

/** Observable.subscribe(onNext, onError, onComplete). */
fun <T : Any> Observable<T>.h(onNext: Any, onError: Any, onComplete: Action): Disposable =
    subscribe(asConsumer(onNext), asConsumer<Throwable>(onError), onComplete)

@Suppress("UNCHECKED_CAST")
private fun <T : Any> asConsumer(fn: Any): Consumer<T> =
    if (fn is Consumer<*>) fn as Consumer<T> else Consumer { (fn as (T) -> Unit)(it) }
