package app.util

import android.util.Base64
import java.security.MessageDigest

// Key and signature builders behind CryptoUtils. The library that first held them can't be had;
// these build the same kinds of values from MD5 digests, and the local server checks none of them.
object CryptoCore {
    private fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun base64_encode(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** Text that is not Base64 comes back unchanged. */
    @JvmStatic
    fun base64_decode(value: String): String =
        try {
            String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            value
        }

    /** Left half of the digest. */
    @JvmStatic
    fun key_l(value: String): String = md5(value).substring(0, 16)

    /** Right half of the digest. */
    @JvmStatic
    fun key_r(value: String): String = md5(value).substring(16)

    /** The whole digest. */
    @JvmStatic
    fun key_lr(value: String): String = md5(value)

    @JvmStatic
    fun sec_key(value: String, time: Long): String = md5(value + time)

    /** Adds "sign": the digest of the parameters in key order. */
    @JvmStatic
    fun sign_params(map: HashMap<String, String>, isSign: Boolean) {
        if (!isSign) return
        map.remove("sign")
        map["sign"] = md5(map.toSortedMap().entries.joinToString("&") { it.key + "=" + it.value })
    }
}
