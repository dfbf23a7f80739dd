/*
 * Suspends a producer coroutine until its channel closes, then always runs the cleanup block, even
 * when the wait is cancelled.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 挂起直到 channel 关闭，之后执行 block。
 * 作用：确保发生异常时也执行清理操作。
 *
 * ```
 * 执行流程：
 * 1. 检查当前 coroutine 是否是 producer
 * 2. 尝试 suspendCancellableCoroutine
 * 3. 成功：直接执行清理
 * 4. 异常：先执行清理，再重新抛出异常
 * ```
 */
suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // The caller's Job must be the producer itself; otherwise this logs an error and returns
    // without ever calling block.
    if (kotlin.coroutines.coroutineContext[Job] !== this) {
        Logger2.error("awaitClose() can only be invoked from the producer context")
        return
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs both after invokeOnClose resumes the wait and when cancellation throws out of
        // suspendCancellableCoroutine.
        block()
    }
}
