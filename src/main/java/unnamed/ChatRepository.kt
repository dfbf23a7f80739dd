/*
 * Declares operations that emit ChatEvent values and read or await values from a DataFlow.
 */
package unnamed

interface ChatRepository
{
    suspend fun collectSafely(block: (Any?, Any?) -> Any?): Any?

    fun emitEvent(value: ChatEvent): Any?

    fun getFlow(): DataFlow

    suspend fun observeUntil(
        predicate: (Any?) -> Any?,
    ): Any?

    suspend fun awaitNext(): Any?
}
