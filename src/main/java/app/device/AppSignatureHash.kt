/*
 * Derives a string from the app's signing certificate, its version name and a fixed id at
 * construction, and exposes it as hash. readSignatureHash produces a colon-separated SHA-1
 * fingerprint of the first signer, and CryptoUtils combines the three pieces. A failure at any
 * step yields an empty string instead of an exception.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.util.CryptoUtils
import app.util.LogTags
import app.util.Logger
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class AppSignatureHash(private val appContext: Context) {
    val versionName: String
    val appId: String = "10000"
    var hash: String = ""
        private set

    init {
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        // versionName must be set before computeHash runs because it is part of the mixed input. A
        // missing version becomes the empty string.
        versionName = packageInfo.versionName ?: ""
        hash = computeHash()
        Logger.log("${LogTags.tagOf(this@AppSignatureHash)} hash = $hash")
    }

    fun computeHash(): String {
        return try {
            val signature = readSignatureHash(appContext)
            val mixed = "${CryptoUtils.buildKeyLeft(appId)}${CryptoUtils.buildKeyLeft(versionName)}$signature"
            CryptoUtils.buildKeyRight(mixed)
        } catch (e: Exception) {
            ""
        }
    }

    fun readSignatureHash(context: Context): String {
        try {
            val packageManager = context.packageManager
            @Suppress("DEPRECATION")
            val pkg = when {
                // API 28 and later use GET_SIGNING_CERTIFICATES and signingInfo. Older releases
                // fall back to the deprecated GET_SIGNATURES flag and the signatures array.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )

                else -> packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            }
            val signingInfo = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> pkg.signingInfo
                else -> null
            }
            val signatures = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> signingInfo?.apkContentsSigners
                else -> @Suppress("DEPRECATION") pkg.signatures
            } ?: emptyArray()

            return if (signatures.isNotEmpty()) {
                // Only the first signer is used, so an APK with several signers yields the
                // fingerprint of whichever signer is listed first.
                val signature = signatures[0]
                val cf = CertificateFactory.getInstance("X.509")
                val cert = cf.generateCertificate(ByteArrayInputStream(signature.toByteArray())) as X509Certificate
                sha1Fingerprint(cert)
            } else ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun sha1Fingerprint(cert: X509Certificate): String {
        val sha1 = MessageDigest.getInstance("SHA-1").digest(cert.encoded)
        // Each digest byte becomes two uppercase hex digits, joined by colons. The 20-byte SHA-1
        // therefore gives 59 characters; for example, bytes 0x0A and 0xFF become 0A:FF.
        return sha1.joinToString(":") { b -> formatHexByte(b) }
    }

    private fun formatHexByte(b: Byte): CharSequence {
        return String.format("%02X", b)
    }
}
