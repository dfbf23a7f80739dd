/*
 * Captures its four constructor values and, each time it is invoked, calls measurePolicy's update
 * with the other three.
 */
package unnamed

class ReEmitAction(
    private val measurePolicy: ParameterTarget,
    private val content: () -> Unit,
    private val state: TargetProperties,
    private val policy: LayoutDirectionValue
) : () -> Unit {
    override fun invoke() {
        with(measurePolicy) { update(content, state, policy) }
    }
}
