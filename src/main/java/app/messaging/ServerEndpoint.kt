/*
 * Holds one server's host, port and transport flag, together with failure and success counters
 * that recordResult updates and reset clears.
 */
package app.messaging

import java.util.Date

class ServerEndpoint(private var host: String, private var port: Int, private var plaintext: Boolean) {
    fun getHost(): String = this@ServerEndpoint.host    // 服务器主机
    fun isPlaintext(): Boolean = this.plaintext // 是否使用明文连接（为 false 时使用 TLS）
    fun getPort(): Int = this.port       // 服务器端口
    fun getFailedAttempts() = this.failedAttempts  // 失败次数
    private var failedAttempts = 0  // 失败次数
    private var successCount = 0      // 成功次数
    private var lastFailureTime: Date? = null // 最后失败时间

    fun getLastFailureTime(): Date? = this.lastFailureTime      // 最后失败时间


    fun reset() {
        this.failedAttempts = 0
        this.successCount = 0
        this.lastFailureTime = null
    }

    /**
     * A failure also stamps lastFailureTime with the current time. The counters only grow until
     * reset() is called.
     */
    fun recordResult(success: Boolean) {
        if (success) {
            this.successCount++
        }
        else {
            this.failedAttempts++
            this.lastFailureTime = Date()
        }
    }
}
