/*
 * Runs a RemoveSuspend block over the owner's samples inside a fresh coroutineScope, suspending
 * until it and its children finish, then returns its result.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * 在新的协程作用域中对 owner 的 samples 执行 RemoveSuspend 块。
 */
internal class ExecuteRequestCoroutine(
    private val owner: Sampler
) {
    suspend fun invokeSuspend(): Any? {
        val samples = owner.samples

        val response = coroutineScope(RemoveSuspend(samples, null, 8))
        return response
    }
}
