/*
 * Suspends until the lifecycle source reaches STARTED by registering an observer that resumes the
 * coroutine, and always unregisters that observer afterwards.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 等待 [source] 进入 [LifecycleState.STARTED]。
 *
 * - 若当前已 >= STARTED，挂起函数立即返回不阻塞；
 * - 若当前还未 STARTED，注册观察者并挂起，由观察者恢复协程；
 * - 无论正常恢复、取消还是异常，观察者都会被移除，不会留下僵尸引用。
 */
suspend fun awaitStarted(source: LifecycleSource) {
    // 已经满足就直接返回
    if (source.currentState >= LifecycleState.STARTED) return

    // Declared outside the suspend block so the finally clause can reach the observer registered
    // inside it.
    var observer: AwaitObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val o = AwaitObserver(cont, 0)
            observer = o
            source.addObserver(o)
        }
    } finally {
        observer?.let { source.removeObserver(it) }
    }
}
