package app.util

import android.util.Log

// 앱 전체에서 쓰는 로그 출력. 태그는 하나로 모은다.
object Logger {
    private const val TAG = "EnglishRadio"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun log(e: Throwable) {
        Log.w(TAG, e.message, e)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(e: Throwable?) {
        Log.e(TAG, e?.message ?: "error", e)
    }

    @JvmStatic
    fun logError(e: Throwable?) = error(e)

    @JvmStatic
    fun logException(e: Throwable?) = error(e)

    @JvmStatic
    fun b(e: Throwable?) = error(e)
}

fun Throwable.logError() = Logger.logError(this)
