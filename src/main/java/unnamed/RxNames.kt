/*
 * Names that the recovered classes give to RxJava 3 and RxAndroid: the schedulers (by the names
 * each caller uses), disposables and disposable containers, subjects and callback constants. Each hands on to the real RxJava member:
 * the callers' "main" scheduler is AndroidSchedulers.mainThread(), their io, worker, background and
 * default schedulers are Schedulers.io().
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers

/** io.reactivex.rxjava3.disposables.Disposable. */
typealias Subscription = Disposable

/** io.reactivex.rxjava3.disposables.Disposable. */
typealias Subscription2 = Disposable

/** io.reactivex.rxjava3.disposables.Disposable. */
typealias SubscriptionHandle = Disposable

/** io.reactivex.rxjava3.disposables.CompositeDisposable. */
typealias CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable

/** io.reactivex.rxjava3.disposables.CompositeDisposable. */
typealias DisposableBag = io.reactivex.rxjava3.disposables.CompositeDisposable

/** io.reactivex.rxjava3.disposables.CompositeDisposable. */
typealias SubscriptionBag = io.reactivex.rxjava3.disposables.CompositeDisposable

/** CompositeDisposable.add under its short compiled name. */
fun CompositeDisposable.a(disposable: Disposable): Boolean = add(disposable)

/** Schedulers.io() and the main-thread scheduler. */
object Schedulers {
    @JvmStatic
    fun io(): Scheduler = RxSchedulers.io()

    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}

/** The main-thread scheduler. */
object UiSchedulers {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}

/** The main-thread scheduler. */
object UiScheduler {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}

/** The main-thread scheduler. */
object MainSchedulers {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}

/** Schedulers.io(). */
object BackgroundSchedulers {
    @JvmStatic
    val worker: Scheduler get() = RxSchedulers.io()

    @JvmStatic
    val io: Scheduler get() = RxSchedulers.io()
}

/** Schedulers.io(). */
object WorkSchedulers {
    @JvmStatic
    val io: Scheduler get() = RxSchedulers.io()

    @JvmStatic
    val background: Scheduler get() = RxSchedulers.io()
}

/** Schedulers.io(). */
object IoSchedulers {
    @JvmField
    val io: Scheduler = RxSchedulers.io()
}

/** Schedulers.io() as background, the main-thread scheduler as scheduler(). */
object SchedulerProvider {
    @JvmField
    val background: Scheduler = RxSchedulers.io()

    @JvmStatic
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}

/** Schedulers.io() as the default scheduler. */
object SchedulerSource {
    @JvmStatic
    fun defaultScheduler(): Scheduler = RxSchedulers.io()
}

/** Schedulers.io(). */
object SchedulerPool {
    @JvmField
    val background: Scheduler = RxSchedulers.io()

    @JvmField
    val IO: Scheduler = RxSchedulers.io()

    @JvmField
    val BACKGROUND: Scheduler = RxSchedulers.io()
}

/** RxJava's Exceptions.throwIfFatal. */
object FatalErrors {
    @JvmStatic
    fun throwIfFatal(error: Throwable) = Exceptions.throwIfFatal(error)

    @JvmStatic
    fun rethrowIfFatal(error: Throwable) = Exceptions.throwIfFatal(error)
}

/** A PublishSubject of any events. */
typealias EventSubject = PublishSubject<Any?>

/** A new PublishSubject (the unused parameter keeps it apart from PublishSubject's hidden constructor). */
fun <T> EventSubject(@Suppress("UNUSED_PARAMETER") unit: Unit = Unit): PublishSubject<T> = PublishSubject.create()

/** io.reactivex.rxjava3.subjects.PublishSubject. */
typealias SignalEvent<T> = PublishSubject<T>

/** A new PublishSubject (the unused parameter keeps it apart from PublishSubject's hidden constructor). */
fun <T : Any> SignalEvent(@Suppress("UNUSED_PARAMETER") unit: Unit = Unit): PublishSubject<T> = PublishSubject.create()
