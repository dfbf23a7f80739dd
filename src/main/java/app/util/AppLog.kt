package app.util

import org.json.JSONObject
import java.security.MessageDigest

// 로그와 서버 값의 인코딩(Base64) 도우미.
object AppLog {
    @JvmStatic
    fun log(message: String) = Logger.log(message)

    @JvmStatic
    fun debug(message: String) = Logger.debug(message)

    @JvmStatic
    fun c(message: String) = Logger.debug(message)

    @JvmStatic
    fun logException(e: Throwable?) = Logger.error(e)

    @JvmStatic
    fun exception(e: Throwable?) = Logger.error(e)

    /** "1", "true" and a non-zero number count as true; a missing key is false. */
    @JvmStatic
    fun getBoolean(json: JSONObject, key: String): Boolean {
        val value = json.opt(key) ?: return false
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value.toString() == "1" || value.toString().equals("true", ignoreCase = true)
        }
    }

    @JvmStatic
    fun parseBoolean(json: JSONObject, key: String): Boolean = getBoolean(json, key)

    @JvmStatic
    fun base64_decode(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoUtils.base64Decode(value)

    @JvmStatic
    fun decodeValue(value: String?): String = base64_decode(value)

    @JvmStatic
    fun encodeValue(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoUtils.base64Encode(value)

    @JvmStatic
    fun encodeContent(value: String?): String = encodeValue(value)

    @JvmStatic
    fun normalize(value: String?): String = value ?: ""

    @JvmStatic
    fun digest(value: String): String {
        val hash = MessageDigest.getInstance("SHA-1").digest(value.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it) }
    }
}
