/*
 * Forwards encoding, key-building and parameter-signing calls to CryptoCore and computes MD5
 * digests locally; a String extension exposes md5Hex directly.
 */
package app.util

import java.math.BigInteger
import java.security.MessageDigest

object CryptoUtils {
    fun base64Encode(s: String): String = CryptoCore.base64_encode(s)
    fun base64Decode(s: String): String = CryptoCore.base64_decode(s)
    fun buildKeyLeft(str: String): String = CryptoCore.key_l(str)
    fun buildKeyLeftRight(str: String): String = CryptoCore.key_lr(str)
    fun buildKeyRight(str: String): String = CryptoCore.key_r(str)
    fun buildSecKey(str: String, time: Long): String = CryptoCore.sec_key(str, time)
    fun signParams(map: HashMap<String, String>, strict: Boolean) {
        CryptoCore.sign_params(map, strict)
    }

    // MD5 해시를 32자리 16진수 문자열로 돌려준다.
    fun md5Hex(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
        // Signum 1 reads the 16 bytes as a positive number, and the hex form drops leading zeros,
        // so a digest starting with byte 0x0a prints 31 digits; padStart restores 32.
        return BigInteger(1, hash).toString(16).padStart(32, '0')
    }
}

fun String.md5Hex(): String = CryptoUtils.md5Hex(this)
