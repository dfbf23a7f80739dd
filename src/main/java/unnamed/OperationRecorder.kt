/*
 * Each recording method appends an opcode to intOps, followed by its int operands, and pushes any
 * object operands onto objectOps. applyChanges then walks both buffers in step and dispatches each
 * opcode to the NodeApplier. The two buffers share no index, so replay depends on every opcode
 * reading exactly as many ints and objects as its recorder wrote. After a full pass both buffers
 * are emptied; a failure instead raises ApplyOperationsException holding the buffers, and
 * endChanges runs either way.
 */
package unnamed

/**
 * Records applier operations in an int buffer and an object buffer so that they can be
 * replayed on a [NodeApplier] later.
 */
class OperationRecorder(private val root: Any) : ComposerOperations {
    /**
     * Opcodes and int operands are interleaved; for example, moveGroup(2, 5, 1) appends 3, 2, 5,
     * 1.
     */
    private val intOps = IntArrayBuffer()
    private val objectOps = ObjectArrayBuffer()

    override fun updateNode(anchorIndex: Int, value: Any?) {
        intOps.add(6)
        intOps.add(anchorIndex)
        objectOps.add(value)
    }

    override fun getRoot(): Any? {
        return root
    }

    override fun removeCurrent() {
        intOps.add(8)
    }

    override fun callWithValue(value: Any?, block: Function2<*, *, *>) {
        intOps.add(7)
        objectOps.add(block)
        objectOps.add(value)
    }

    override fun moveGroup(from: Int, to: Int, count: Int) {
        intOps.add(3)
        intOps.add(from)
        intOps.add(to)
        intOps.add(count)
    }

    override fun startGroup() {
        intOps.add(0)
    }

    fun applyChanges(applier: NodeApplier, runtime: ComposeRuntime) {
        val intChunks = intOps.size
        var opIndex = 0
        var objectIndex = 0
        // Collects the nodes removed by opcode 8 during this pass, so that an exception can report
        // them.
        val nodeExternalApplier = ObjectArrayBuffer()
        try {
            while (opIndex < intChunks) {
                // opIndex moves past the opcode before any of its operands are read.
                when (intOps.get(opIndex++)) {
                    0 -> applier.up()
                    1 -> {
                        val node = objectOps.get(objectIndex++)
                        applier.down(node)
                    }

                    2 -> {
                        val distance = intOps.get(opIndex++)
                        val count = intOps.get(opIndex++)
                        applier.remove(distance, count)
                    }

                    3 -> {
                        val from = intOps.get(opIndex++)
                        val to = intOps.get(opIndex++)
                        val count = intOps.get(opIndex++)
                        applier.move(from, to, count)
                    }

                    4 -> applier.clear()
                    5 -> applier.insertAt(intOps.get(opIndex++), objectOps.get(objectIndex++))
                    6 -> {
                        // Only consumes the operands; nothing is applied for this operation
                        intOps.get(opIndex++)
                        // The cast throws ClassCastException for any other value, and that
                        // exception surfaces as ApplyOperationsException.
                        objectOps.get(objectIndex++) as NodeHandle
                    }
                    7 -> {
                        val block = objectOps.get(objectIndex++) as Function2<*, *, *>
                        val value = objectOps.get(objectIndex++)
                        applier.applyBlock(value, block)
                    }
                    8 -> {
                        val node = applier.current
                        // release runs only when the node was still present in
                        // runtime.trackedNodes and has just been removed from it.
                        if (node is TrackedNode && (runtime.trackedNodes as NodeSet).remove(node)) {
                            node.release()
                        }
                        nodeExternalApplier.add(node)
                        applier.removeCurrent()
                    }
                }
            }
            // A leftover object operand is only reported; the buffers are still cleared
            // afterwards.
            if (objectIndex != objectOps.size) {
                ComposeErrorLogger.report("Applier operation size mismatch")
            }
            objectOps.clear()
            intOps.size = 0
        } catch (e: Exception) {
            // opIndex has already moved past the last int read, so opIndex - 1 is the position of
            // the last int consumed when the failure happened.
            val commandPositionForError = opIndex - 1
            throw ApplyOperationsException(objectOps, nodeExternalApplier, intOps, commandPositionForError, e)
        } finally {
            // endChanges is called after both successful and failed replays.
            applier.endChanges()
        }
    }

    override fun insertGroups(at: Int, count: Int) {
        intOps.add(2)
        intOps.add(at)
        intOps.add(count)
    }

    override fun insertNode(value: Any?) {
        intOps.add(1)
        objectOps.add(value)
    }

    override fun updateAuxiliary(key: Int, value: Any?) {
        intOps.add(5)
        intOps.add(key)
        objectOps.add(value)
    }
}
