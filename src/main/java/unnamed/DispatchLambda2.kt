/*
 * A suspend lambda that stops scrolling on its owner, passing Default when action is 0 and
 * UserInput for any other value.
 */
package unnamed

class DispatchLambda2(private val owner: Ref2, private val action: Int) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        when (action) {
            0 -> owner.stopScroll(CoroutineDispatcherRef.Default)
            else -> owner.stopScroll(CoroutineDispatcherRef.UserInput)
        }
    }
}
