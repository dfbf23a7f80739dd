/*
 * Callback that applies a TransformInfo's matrix to whatever node the adapter's nodeState
 * currently holds.
 */
package unnamed

/**
 * LocalToScreenFunction - 坐标转换回调
 * 用于将本地节点坐标转换到屏幕坐标
 *
 * 参数:
 * - adapter: 文本输入节点
 *
 * 功能:
 * - 获取当前节点，仅在其已附着时
 * - 调用 applyMatrix 应用变换矩阵
 */
class LocalToScreenFunction(
    private val adapter: SpeedTestCallback
) : Function1<TransformInfo, Unit> {

    override fun invoke(info: TransformInfo) {
        // 获取当前矩阵
        val matrix = info.matrix

        // 获取当前节点
        val nodeState = adapter.nodeState
        val node = nodeState.value

        // 对 node 应用矩阵变换
        node?.takeIf { it.isAttached() }?.applyMatrix(matrix)
    }
}
