/*
 * Continuation state for SpeedTestRunner.runTest: on resume it stores the result and calls runTest
 * again, passing itself.
 */
package unnamed

/**
 * SpeedTestRunner.runTest 的续体：保存恢复结果并标记重新进入后再次调用 runTest。
 */
internal class SuspendContinuation2(private val owner: SpeedTestRunner) {

    var result: Any? = null
    var label: Int = 0

    fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the low bits of label are kept.
        this.label = this.label or Int.MIN_VALUE
        return owner.runTest(null, this)
    }
}
