// okio's ByteString under the minifier's names that okhttp3/internal/tls/CertificateBlocklist.kt
// uses: HashBytes is the byte string, ComposerKey.fromHex its hex decoder (ByteString.decodeHex).
package unnamed

import okio.ByteString
import okio.ByteString.Companion.decodeHex

typealias HashBytes = ByteString

object ComposerKey {
    @JvmStatic
    fun fromHex(hex: String): HashBytes = hex.decodeHex()
}
