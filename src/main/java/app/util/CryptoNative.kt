package app.util

// Keys of the password-reset requests.
object CryptoNative {
    /** The key that goes with an email address in the reset requests. */
    @JvmStatic
    fun keyFor(email: String): String = CryptoUtils.buildKeyLeft(email.trim().lowercase())
}
