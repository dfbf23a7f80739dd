/*
 * A two-argument function whose behaviour depends on kind. Kind 0 submits a TaskRunnable built
 * from the flags and instances to the InternetUtil executor and ignores any exception. Other kinds
 * treat the arguments as a NodeComposer and flag bits. They emit one reusable node per instance,
 * and each node is tagged with the composer's compound key hash before the instance fills it.
 */
package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class BatchInvokeLambda(val kind: Int, val instances: List<*>) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val url = p1 as String
                val flags = p2 as Int?
                try {
                    val t = TaskRunnable(4, flags, instances)
                    val executor = InternetUtil.executor()
                    executor.execute(t)
                } catch (ignore: Exception) {/*ignore*/}
            }
            else -> {
                var composer = (p1 as NodeComposer)
                var flags = (p2 as Number).toInt()

                // Passes bit 0 and whether the low two bits differ from 0b10, so flags 2 passes
                // (0, false); when shouldExecute declines, the whole group is skipped.
                if (composer.shouldExecute(flags and 0b01, (flags and 0b11) != 0b10)) {

                    instances.forEach { instance ->
                        instance as Function2<Any?, Any?, Any?>
                        val hashCode = composer.compoundKeyHash.hashCode()
                        val constructor = UiNodeOps.constructor
                        composer.startReusableNode()
                        // While inserting, a new node is created; otherwise the existing node at
                        // this position is reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, hashCode, UiNodeOps.setKeyHash)
                        // Each child is composed inside its own node, between startReusableNode
                        // and endNode.
                        instance(composer, 0)
                        composer.endNode(true)
                    }

                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
