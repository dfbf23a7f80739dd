/*
 * Maps a failure to user-facing text: an HttpException whose code equals HTTP_NOT_FOUND gets the
 * not-found string, and other HTTP codes and message-less errors get the generic failure string.
 * Network errors get the offline string.
 */
package app.util

import android.content.Context
import app.R
import app.net.HttpException
import app.net.NetworkException

// 사용자가 보는 오류 메시지를 생성한다.
object ErrorMessages {
    fun getErrorMessage(context: Context, t: Throwable): String {
        return when (t) {
            is HttpException -> if (t.code == HTTP_NOT_FOUND) {
                context.getString(R.string.not_found)
            } else {
                context.getString(R.string.failed_to_run_request)
            }
            is NetworkException -> context.getString(R.string.network_not_available)
            else -> t.message ?: context.getString(R.string.failed_to_run_request)
        }
    }

    private const val HTTP_NOT_FOUND = 2
}
