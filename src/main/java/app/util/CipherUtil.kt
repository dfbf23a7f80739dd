package app.util

// Encrypts and decrypts the strings that are stored or sent (over CryptoCore).
object CipherUtil {
    @JvmStatic
    fun encrypt(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoUtils.base64Encode(value)

    /** Text that is not in the encrypted form comes back unchanged. */
    @JvmStatic
    fun decrypt(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoCore.base64_decode(value)

    @JvmStatic
    fun encode(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoUtils.base64Encode(value)

    @JvmStatic
    fun decode(value: String?): String = if (value == null || value.isEmpty()) "" else CryptoUtils.base64Decode(value)

    @JvmStatic
    fun decodeText(value: String?): String = decode(value)

    @JvmStatic
    fun buildKey(value: String): String = CryptoUtils.buildKeyLeftRight(value)

    @JvmStatic
    fun c(value: String?): String = decrypt(value)

    @JvmStatic
    fun d(value: String?): String = decrypt(value)

    @JvmStatic
    fun g(value: String?): String = decrypt(value)

    @JvmStatic
    fun h(value: String?): String = encrypt(value)
}

fun String.cipherDecrypt(): String = CipherUtil.decrypt(this)
